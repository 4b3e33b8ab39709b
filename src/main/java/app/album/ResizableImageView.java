/*
 * An ImageView that the user can move and scale inside a RelativeLayout parent while editable: one
 * finger drags it, two fingers pinch it, and an attached handle view at its bottom-right corner
 * resizes it. Every gesture writes fresh RelativeLayout params with left and top margins, clamps
 * the result to maxBounds minus minMargin, and moves the warning view and the handle along with
 * it. setImageSize, setImageBitmap, the end of a pinch and the end of a handle resize all run
 * updateWarning. It compares the image's pixel size with the displayed size times a factor and
 * asks WarningCallback to create or hide a warning view. initialBounds is recorded on the first
 * touch so hasBoundsChanged can report later movement.
 */
package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.composition.Utilities;

import java.util.Calendar;

public class ResizableImageView extends ImageView
{
	final static int TOUCH_MODE_DRAG = 1;
	final static int TOUCH_MODE_INIT = 0;
	final static int TOUCH_MODE_PINCH = 2;
	private WarningCallback warningCallback;
	private int touchMode;
	/**
	 * Taken at touch down; 250 ms separates a tap from a drag.
	 */
	private long touchStartTime;
	/**
	 * Left and top in parent coordinates, overwritten on every drag move; a pinch scales around
	 * the value it holds when the pinch starts.
	 */
	private int[] startPosition = new int[2];
	/**
	 * Finger distance on each axis when the pinch started; ratios are measured against it.
	 */
	private float[] startSpan = new float[2];
	private int[] startSize = new int[2];


	/**
	 * Left, top, right and bottom at the first touch on the image or its handle; it is never reset
	 * to null, so later changes are always measured from that first touch.
	 */
	private int[] initialBounds = null;
	private Paint paint;
	private View warningView = null;
	private int[] imageSize;
	private int[] composerSize;
	private View viewResizeMobile = null;
	/**
	 * Screen position minus layout position, used to turn raw screen coordinates into parent
	 * coordinates.
	 */
	private int[] viewOffset;
	/**
	 * Where the finger landed inside the view, so the view does not jump to put its corner under
	 * the finger.
	 */
	private int[] touchOffset;
	/**
	 * Margin kept on every side: it is the lowest allowed left/top and is also subtracted from
	 * maxBounds.
	 */
	private int[] minMargin;
	private int[] maxBounds;
	private boolean editable = false;

	public ResizableImageView(Context context)
	{
		super(context);
		touchMode = TOUCH_MODE_INIT;
		setBackgroundColor(Color.BLACK);
		paint = new Paint();
		paint.setAntiAlias(true);
		// Starts at 0x0 so updateWarning can read it before a caller sets the real size.
		setComposerSize(0,0);
	}

	public boolean hasBoundsChanged()
	{
		if(initialBounds==null)
		{
			return false;
		}
		else
		{if(initialBounds[0]!=getLeft()||initialBounds[1]!=getTop()||initialBounds[2]!=getRight()||initialBounds[3]!=getBottom())
		{
			return true;
		}
		}
		return false;
	}

	public View getViewResizeMobile()
	{
		return viewResizeMobile;
	}

	public View getWarningView()
	{
		return warningView;
	}

	public void setComposerSize(int w, int h)
	{
		composerSize = new int[]{w,h};
	}

	/**
	 * Updates the size of the image and refreshes the warning view.
	 *
	 * @param  w  Image width
	 * @param  h  Image height
	 */
	public void setImageSize(int w, int h)
	{
		Utilities.logDebug(this.getClass().getName(), "  setImageSize: " + w + "x" + h);
		imageSize = new int[]{w,h};
		updateWarning();
	}

	private void updateWarning()
	{
		// The factor below shrinks the displayed size before comparing; for example, a 400x300
		// view at 0.75 warns when the image is under 300 wide or 225 high.
		if(imageSize != null) Utilities.logDebug(this.getClass().getName(), "CHECK WARNING: imaSize[0]: "+imageSize[0]+" imaSize[1]: "+imageSize[1]+" width: "+getWidth()+" height: "+getHeight()+" this.composerSize[0]: "+this.composerSize[0]+" this.composerSize[1]: "+this.composerSize[1]);
		float factorReductor = 0.75F;
		int product = Integer.parseInt(AutofillOptions.getOption("PRODUCT"));
		// With PRODUCT 4 or more, a composer side of 2700 or more lowers the factor to 0.6, and
		// 3400 or more lowers it to 0.5.
		if(product >= 4)
		{
			if(this.composerSize != null)
			{
				if(this.composerSize[0] >= 2700 || this.composerSize[1] >= 2700)
				{
					factorReductor = 0.6F;
				}
				if(this.composerSize[0] >= 3400 || this.composerSize[1] >= 3400)
				{
					factorReductor = 0.5F;
				}
			}
		}

		// Does nothing until the image size is known and the view has been laid out with a
		// non-zero size.
		if(imageSize != null && getWidth() != 0 && getHeight() != 0)
		{
			View newViewWarning = null;
			if(imageSize[0] < (this.getWidth()*factorReductor) || imageSize[1] < (this.getHeight()*factorReductor))
			{
				// A warning is already showing, so no second one is created.
				if(this.warningView!=null)
				{
					return;
				}
				Utilities.logDebug(this.getClass().getName(), "!! ACTIVATE SHOW WARNING !!. imaSize[0]: "+imageSize[0]+" imaSize[1]: "+imageSize[1]+" width: "+getWidth()+" height: "+getHeight()+" factorReductor: "+factorReductor);
				if(warningCallback == null)
				{
					Utilities.logDebug(this.getClass().getName(), "    !! NOT INTERFACE OBJECT ASSIGNED !!");
					// With no callback nothing is shown and warningView stays null, so the next
					// call tries again.
					return;
				}
				else
				{
					newViewWarning = warningCallback.createWarningView(new Point(Math.round(getX()), Math.round(getY())));
				}
			}
			else
			{
				if(this.warningView==null)
				{
					return;
				}
				if(warningCallback!=null)
					warningCallback.hideWarningView(this.warningView);
			}
			// Holds the created view after a warning is shown, or null after hideWarningView,
			// which clears it.
			this.warningView = newViewWarning;
		}
	}

	/**
	 * maxW and maxH are the parent extent; minX and minY become the margin kept on each side.
	 */
	public void setLimits(int maxW, int maxH, int minX, int minY)
	{
		setMaxBounds(maxW, maxH);
		setMinMargin(minX, minY);
	}

	public void setMinMargin(int minX, int minY)
	{
		minMargin = new int[]{minX, minY};
	}

	public void setMaxBounds(int maxW, int maxH)
	{
		maxBounds = new int[]{maxW, maxH};
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// When not editable, touches go to the normal ImageView handling.
		if(editable)
		{
			// Holds the index of the pointer that changed, not a count: 0 starts a drag, 1 starts
			// a pinch, and higher indices are consumed and ignored.
			int nPointers = event.getActionIndex();

			switch (event.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					if (initialBounds == null)
					{
						initialBounds = new int[]{getLeft(), getTop(), getRight(), getBottom()};
					}
					if (nPointers > 1)
					{
						return true;
					}
					if (nPointers == 0)
					{
						startDrag(event);
					}
					else
					{
						startPinch(event);
					}
					return true;


				case MotionEvent.ACTION_MOVE:
					switch(touchMode)
					{
						case TOUCH_MODE_DRAG:
							long timePassed = Calendar.getInstance().getTimeInMillis() - touchStartTime;
							// Moves in the first 250 ms after touch down are ignored so a tap does
							// not nudge the image.
							if(timePassed < 250 ) //Avoid fulish drag
							{
								return true;
							}
							// Example: a view at left 100 with screen x 120 has viewOffset 20, and
							// a touch at raw 150 has touchOffset 30; moving to raw 200 gives
							// 200-30-20 = 150, a 50px shift.
							startPosition[0] = (int)event.getRawX() - touchOffset[0] - viewOffset[0];
							startPosition[1] = (int)event.getRawY() - touchOffset[1] - viewOffset[1];
							//Apply moving limits
							if(startPosition[0]<minMargin[0])
							{
								startPosition[0] = minMargin[0];
							}
							if(startPosition[1]<minMargin[1])
							{
								startPosition[1] = minMargin[1];
							}
							// Keeps the right edge inside maxBounds minus the margin; for example,
							// with maxBounds 1000, margin 10 and width 200, left is capped at 790.
							// This check runs last, so it wins when the view is wider than the
							// allowed area.
							if(startPosition[0] + getWidth() > maxBounds[0] - minMargin[0])
							{
								startPosition[0] = maxBounds[0] - minMargin[0] - getWidth();
							}
							if(startPosition[1] + getHeight() > maxBounds[1] - minMargin[1])
							{
								startPosition[1] = maxBounds[1] - minMargin[1] - getHeight();
							}
							// Only the margins change; width and height stay as they are.
							RelativeLayout.LayoutParams oldLayoutParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
							oldLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							oldLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							oldLayoutParams.leftMargin = startPosition[0];
							oldLayoutParams.topMargin = startPosition[1];
							setLayoutParams(oldLayoutParams);

							//Redraw warning view
							if(warningView!=null)
							{
								RelativeLayout.LayoutParams layoutParamsWarning = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutParamsWarning.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								layoutParamsWarning.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
								layoutParamsWarning.leftMargin = startPosition[0];
								layoutParamsWarning.topMargin = startPosition[1];
								warningView.setLayoutParams(layoutParamsWarning);
							}

							//Redraw resize view
							if (viewResizeMobile != null)
							{
								RelativeLayout.LayoutParams layoutParamsResizeView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutParamsResizeView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								layoutParamsResizeView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
								// Aligns the handle's bottom-right corner with the image's
								// bottom-right corner.
								layoutParamsResizeView.leftMargin = (int) (startPosition[0] + getWidth() - viewResizeMobile.getWidth());
								layoutParamsResizeView.topMargin = (int) (startPosition[1] + getHeight() - viewResizeMobile.getHeight());
								viewResizeMobile.setLayoutParams(layoutParamsResizeView);
							}
							break;
						case TOUCH_MODE_PINCH:
							// Scale is the larger of the two axis ratios; for example, a start
							// span of 100x50 that becomes 150x60 gives 1.5 and 1.2, so 1.5 is
							// used.
							float[] newSpan = new float[]{Math.abs(event.getX(1) - event.getX(0)), Math.abs(event.getY(1) - event.getY(0))};
							float ratio = newSpan[0] / startSpan[0];
							float ratioY = newSpan[1] / startSpan[1];
							if (!(ratio > ratioY))
							{
								ratio = ratioY;
							}
							float scaledHeight = ((float) startSize[1]) * ratio;
							// Half of the growth is taken off top and left so the image grows
							// around its centre; a 200-high image at ratio 1.5 grows by 100, so
							// top moves up by 50.
							float top = (float) startPosition[1] - ((((float) startSize[1]) * ratio) - ((float) startSize[1])) / 2F;
							float left = (float) startPosition[0] - ((((float) startSize[0]) * ratio) - ((float) startSize[0])) / 2F;
							if (left < (float) minMargin[0])
							{
								left = (float) minMargin[0];
							}
							if (top < (float) minMargin[1])
							{
								top = (float) minMargin[1];
							}
							// When the scaled image would pass the far bounds, ratio is recomputed
							// as what fits from the clamped left/top, using the smaller axis; for
							// example, an 800 limit, left 300 and start width 400 give ratioX
							// 1.25.
							if (((((float) startSize[0]) * ratio) + left > (float) (maxBounds[0] - minMargin[0])) || (scaledHeight + top > (float) (maxBounds[1] - minMargin[1])))
							{
								float ratioX = ((float) ((maxBounds[0] - minMargin[0]) - left)) / ((float) startSize[0]);
								float ratioY2 = ((float) ((maxBounds[1] - minMargin[1]) - top)) / ((float) startSize[1]);
								ratio = ratioX < ratioY2 ? ratioX : ratioY2;
							}
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round((float) startSize[0] * ratio), Math.round(((float) startSize[1]) * ratio));
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							layoutParams.leftMargin = (int) left;
							layoutParams.topMargin = (int) top;
							setLayoutParams(layoutParams);

							//Redraw warning view
							if(warningView!=null)
							{
								RelativeLayout.LayoutParams layoutParamsWarning = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutParamsWarning.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								layoutParamsWarning.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
								layoutParamsWarning.leftMargin = (int) left;
								layoutParamsWarning.topMargin = (int) top;
								warningView.setLayoutParams(layoutParamsWarning);
							}

							//Redraw resize view
							if (viewResizeMobile != null)
							{
								RelativeLayout.LayoutParams layoutParamsResizeView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutParamsResizeView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								layoutParamsResizeView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
								layoutParamsResizeView.leftMargin = (int) left + layoutParams.width - viewResizeMobile.getWidth();
								layoutParamsResizeView.topMargin = (int) top + layoutParams.height - viewResizeMobile.getHeight();
								viewResizeMobile.setLayoutParams(layoutParamsResizeView);
							}

							break;
					}

					invalidate();
					return true;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting either finger ends the gesture; with touchMode back at INIT, moves
					// of the remaining finger do nothing until a new touch down.
					if (touchMode == TOUCH_MODE_DRAG)
					{
						long timeSpent = Calendar.getInstance().getTimeInMillis() - touchStartTime;
						if(timeSpent <= 250)
						{
							performClick();
						}
					}
					if (touchMode == TOUCH_MODE_PINCH)
					{
						// Only a pinch changes the displayed size, so only a pinch rechecks the
						// warning.
						updateWarning();
					}
					touchMode = TOUCH_MODE_INIT;
					invalidate();
					return true;

				default:
					return false;
			}
		}
		else
		{
			return super.onTouchEvent(event);
		}
	}

	private void startDrag(MotionEvent event)
	{
		touchMode = TOUCH_MODE_DRAG;
		touchStartTime = Calendar.getInstance().getTimeInMillis();
		startPosition[0] = this.getLeft();
		startPosition[1] = this.getTop();
		int[] locationOnScreen = new int[2];
		getLocationOnScreen(locationOnScreen);
		// Must be computed together with startPosition from the same layout state, or the first
		// drag move would jump.
		viewOffset = new int[]{locationOnScreen[0]-this.getLeft(), locationOnScreen[1]-this.getTop()};
		touchOffset = new int[]{(int)event.getRawX() - locationOnScreen[0], (int)event.getRawY() - locationOnScreen[1]};
		initLimits();
	}

	/**
	 * maxBounds comes from an AlbumPageView parent's size, or otherwise from the view's own
	 * bounds; minMargin defaults to 0,0. Values set earlier through setLimits are kept.
	 */
	private void initLimits()
	{
		//Getting or calculating maximus possible X, Y bounds
		if(maxBounds==null)
		{
			if(this.getParent()!=null && this.getParent() instanceof AlbumPageView)
			{
				AlbumPageView parent = (AlbumPageView) this.getParent();
				maxBounds = new int[]{parent.getWidth(), parent.getHeight()};
			}
			else
			{
				maxBounds = new int[]{this.getLeft()+this.getWidth(), this.getRight()+this.getHeight()};
			}
		}

		if(minMargin==null)
		{
			minMargin = new int[]{0, 0};
		}
	}

	private void startPinch(MotionEvent event)
	{
		// A drag is set up first when none is active, so the offsets, limits and startPosition
		// that the pinch relies on are filled.
		if (touchMode != TOUCH_MODE_DRAG)
		{
			startDrag(event);
		}
		touchMode = TOUCH_MODE_PINCH;
		// Spans use pointers 0 and 1, so the event must hold at least two pointers.
		startSpan[0] = Math.abs(event.getX(1) - event.getX(0));
		startSpan[1] = Math.abs(event.getY(1) - event.getY(0));
		startSize[0] = getWidth();
		startSize[1] = getHeight();
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		updateWarning();
	}

	public void setViewResizeMobile(View resizeView)
	{
		// Detaching clears only the tag and the reference; the touch listener stays on the old
		// handle.
		if(resizeView==null)
		{
			if(this.viewResizeMobile!=null)
			{
				this.viewResizeMobile.setTag(null);
			}
			this.viewResizeMobile = null;
			return;
		}

		this.viewResizeMobile = resizeView;
		// The tag is how the handle's listener finds this image view during a move.
		this.viewResizeMobile.setTag(this);

		//Resize view touch event
		this.viewResizeMobile.setOnTouchListener(new OnTouchListener()
		{
			// These fields belong to the listener; touchMode, viewOffset and touchOffset shadow
			// the outer fields of the same names, while initialBounds, maxBounds and minMargin are
			// the image view's own.
			int viewWidth;
			int viewHeight;
			int touchMode;
			int[] viewOffset;
			int[] position = new int[2];
			int[] touchOffset;
			int startTop;
			int startLeft;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int nPointers = event.getActionIndex();

				switch (event.getActionMasked())
				{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						// Only the first finger on the handle starts a resize.
						if (nPointers > 0)
						{
							return true;
						}
						this.touchMode = ResizableImageView.TOUCH_MODE_DRAG;

						if (initialBounds == null) //Save initial bounds
						{
							// Records the image view's bounds, not the handle's, so
							// hasBoundsChanged also sees resizes.
							initialBounds = new int[]{getLeft(), getTop(), getRight(), getBottom()};
						}
						// Makes sure maxBounds and minMargin are set before the move clamps read
						// them.
						initLimits();
						this.position[0] = v.getLeft();
						this.position[1] = v.getTop();
						int[] locationOnScreen = new int[2];
						v.getLocationOnScreen(locationOnScreen);
						viewOffset = new int[]{locationOnScreen[0]-v.getLeft(), locationOnScreen[1]-v.getTop()};
						touchOffset = new int[]{(int)event.getRawX() - locationOnScreen[0], (int)event.getRawY() - locationOnScreen[1]};
						return true;


					case MotionEvent.ACTION_MOVE:
						ImageView imageView = (ImageView) v.getTag();
						// Taken from the current size on each move, so the aspect ratio of the
						// image view is preserved while resizing.
						float aspectRatio = ((float) imageView.getWidth()) / ((float) imageView.getHeight());
						if(touchMode == ResizableImageView.TOUCH_MODE_DRAG)
						{
							position[0] = (int)event.getRawX() - touchOffset[0] - viewOffset[0];
							position[1] = (int)event.getRawY() - touchOffset[1] - viewOffset[1];
							// The handle cannot move closer than a third of its own size to the
							// image's top-left corner, which keeps a minimum size; a handle 60
							// wide keeps its left at least 20px past the image's left.
							if(position[0]<imageView.getLeft()+ v.getWidth()/3)
							{
								position[0] = imageView.getLeft()+ v.getWidth()/3;
							}
							if(position[1]<imageView.getTop()+ v.getHeight()/3)
							{
								position[1] = imageView.getTop()+ v.getHeight()/3;
							}
							// Uses maxBounds and minMargin, which are set by setLimits, a drag on
							// the image, or the handle's touch down.
							if(position[0] + v.getWidth() >maxBounds[0] - minMargin[0])
							{
								position[0] = maxBounds[0] - minMargin[0] - v.getWidth();
							}
							if(position[1] + v.getHeight() >maxBounds[1] - minMargin[1])
							{
								position[1] = maxBounds[1] - minMargin[1] - v.getHeight();
							}
							this.startLeft = imageView.getLeft();
							this.startTop = imageView.getTop();
							// The new size reaches from the image's fixed top-left corner to the
							// handle's bottom-right corner.
							this.viewWidth = (position[0] + v.getWidth()) - this.startLeft;
							this.viewHeight = (position[1] + v.getHeight()) - this.startTop;

							// The height is tried first; if it gives a width that is too large,
							// the width limits the box instead. For example, at ratio 2 a 300x200
							// box gives width 400 > 300, so the result is 300x150.
							if (((float) this.viewWidth) / ((float) this.viewHeight) != aspectRatio)
							{
								int newHeight = this.viewHeight;
								int newWidth = Math.round(this.viewHeight * aspectRatio);
								if (newWidth > this.viewWidth)
								{
									newWidth = this.viewWidth;
									newHeight = Math.round(((float) this.viewWidth) / aspectRatio);
								}
								this.viewHeight = newHeight;
								this.viewWidth = newWidth;
							}
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.viewWidth, this.viewHeight);
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							layoutParams.leftMargin = this.startLeft;
							layoutParams.topMargin = this.startTop;
							imageView.setLayoutParams(layoutParams);
							RelativeLayout.LayoutParams layoutParamsResizeView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							layoutParamsResizeView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							layoutParamsResizeView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							layoutParamsResizeView.leftMargin = (int) (startLeft + this.viewWidth - v.getWidth());
							layoutParamsResizeView.topMargin = (int) (startTop + this.viewHeight - v.getHeight());
							v.setLayoutParams(layoutParamsResizeView);
						}
						v.invalidate();
						return true;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
						this.touchMode = 0;
						// Runs on the outer view, so the warning is checked against the final
						// size.
						updateWarning();
						v.invalidate();
						return true;
				}
				return false;
			}
		});
	}

	/**
	 * createWarningView returns the view that is stored and moved along with the image;
	 * hideWarningView receives that same view back.
	 */
	public interface WarningCallback
	{
		public View createWarningView(Point position);
		public void hideWarningView(View view);
	}

	public void setWarningInterface(WarningCallback warningCallback)
	{
		this.warningCallback = warningCallback;
	}
}
