package app.album;

import static app.composition.Utilities.getResourceId;
import static app.composition.Utilities.logErrorWithThrowable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.elneren.activities.manager_products.TextSelector;

import org.json.JSONObject;

/**
 * One text of a page (a TEXTS entry: TEXT, X, Y, WIDTH, HEIGHT, FONT{NAME, SIZE, FORECOLOR,
 * BGCOLOR}), drawn as PageComposer prints it. When editable, a tap asks for the text to be edited
 * and a drag moves it inside the page's margins.
 */
public class TextPageView extends View
{
	public interface TextPageViewInterface
	{
		void requestTextEdit(TextPageView textPageView);
	}

	private JSONObject textJson;
	private boolean editable;
	private TextPageViewInterface textListener;
	private int pageWidth, pageHeight, margeWidth, margeHeight;
	private String fontName;
	private Typeface typeface;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float touchX, touchY;
	private int touchLeft, touchTop;
	private boolean moved;

	public TextPageView(Context context, JSONObject textJson, boolean editable)
	{
		super(context);
		this.editable = editable;
		setData(textJson);
	}

	public void setTextPageViewInterface(TextPageViewInterface textListener)
	{
		this.textListener = textListener;
	}

	/** The page's size and margins: a moved text stays inside them. */
	public void setMetrics(int pageWidth, int pageHeight, int margeWidth, int margeHeight)
	{
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.margeWidth = margeWidth;
		this.margeHeight = margeHeight;
	}

	public Point getPosition()
	{
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		return new Point(layoutParams.leftMargin, layoutParams.topMargin);
	}

	public Point getSize()
	{
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		return new Point(layoutParams.width, layoutParams.height);
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	/** Shows the text's JSON: its place, its size and how it is drawn. */
	public void setData(JSONObject textJson)
	{
		this.textJson = textJson;
		try
		{
			// A missing WIDTH, HEIGHT, X or Y throws before setLayoutParams, so the previous
			// place, size and font stay.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textJson.getInt("WIDTH"), textJson.getInt("HEIGHT"));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.leftMargin = textJson.getInt("X");
			layoutParams.topMargin = textJson.getInt("Y");
			setLayoutParams(layoutParams);

			String font = textJson.getJSONObject("FONT").getString("NAME");
			// fontName is updated only after createFromFile succeeds, so the first call loads the
			// font and a failed load is tried again on the next setData.
			if (!font.equals(fontName))
			{
				typeface = Typeface.createFromFile(TextSelector.getFontPath(font));
				fontName = font;
			}
		}
		catch (Exception e)
		{
			logErrorWithThrowable(getClass().getName(), "Error cargando texto: " + textJson, e);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		try
		{
			JSONObject font = textJson.getJSONObject("FONT");
			String text = textJson.getString("TEXT");
			// An empty text shows the string named by LITERAL, as AlbumPageView.setEditedText
			// measures it; the printed page leaves it out.
			if (text.length() == 0 && textJson.has("LITERAL"))
			{
				// 0 means LITERAL names no string; the text then stays empty and only the
				// background is drawn.
				int literal = getResourceId(getContext(), "string", textJson.getString("LITERAL"));
				if (literal != 0)
					text = getResources().getString(literal);
			}

			int[] background = parseColor(font.getString("BGCOLOR"));
			// Index 3 is the alpha; an alpha of 0 leaves the box unfilled.
			if (background[3] > 0)
			{
				paint.setColor(Color.argb(background[3], background[0], background[1], background[2]));
				canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			}
			if (text.length() == 0)
				return;

			// SIZE is in the units of the printed page; FACTOR brings it to the size shown.
			paint.setTypeface(typeface);
			// For example, SIZE 40 with FACTOR 0.5 asks fitTextSize for 20 within the view's size;
			// without FACTOR it asks for SIZE.
			paint.setTextSize(TextSelector.fitTextSize(typeface, text, (float) (font.getInt("SIZE") * textJson.optDouble("FACTOR", 1)), getWidth(), getHeight()));
			int[] foreground = parseColor(font.getString("FORECOLOR"));
			paint.setColor(Color.argb(foreground[3], foreground[0], foreground[1], foreground[2]));

			// Drawn from the top of the box, as PageComposer draws it.
			Rect bounds = new Rect();
			paint.getTextBounds(text, 0, text.length(), bounds);
			// Bounds are measured from the baseline, so a top of -30 puts the baseline at y 30.
			canvas.drawText(text, bounds.left / 2, -bounds.top, paint);
		}
		catch (Exception e)
		{
			logErrorWithThrowable(getClass().getName(), "Error dibujando texto: " + textJson, e);
		}
	}

	/** "r,g,b,a" as {r, g, b, a}. */
	private static int[] parseColor(String rgba)
	{
		// Parts may carry spaces. Fewer than four parts, or a non-number, throws; onDraw catches
		// it and draws nothing more.
		String[] parts = rgba.split(",");
		return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim())};
	}

	@Override
	public boolean performClick()
	{
		boolean handled = super.performClick();
		if (editable && textListener != null)
		{
			textListener.requestTextEdit(this);
			return true;
		}
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!editable)
			return super.onTouchEvent(event);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates are used because the view itself moves under the finger during
				// the drag.
				touchX = event.getRawX();
				touchY = event.getRawY();
				touchLeft = layoutParams.leftMargin;
				touchTop = layoutParams.topMargin;
				moved = false;
				break;

			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - touchX;
				float dy = event.getRawY() - touchY;
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				// Once past the slop the drag stays on, and the release is no longer a tap.
				if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop)
				{
					moved = true;
					// Clamped to the margins; a box wider than the room left ends at margeWidth.
					// Page 1000, margin 50 and width 200 allow lefts from 50 to 750.
					layoutParams.leftMargin = Math.max(margeWidth, Math.min(touchLeft + Math.round(dx), pageWidth - margeWidth - layoutParams.width));
					layoutParams.topMargin = Math.max(margeHeight, Math.min(touchTop + Math.round(dy), pageHeight - margeHeight - layoutParams.height));
					setLayoutParams(layoutParams);
				}
				break;

			case MotionEvent.ACTION_UP:
				if (!moved)
					performClick();
				break;
		}
		// Consuming DOWN keeps MOVE and UP coming to this view.
		return true;
	}
}
