/*
 * Draws one month as a calendar into a bitmap: a title with month and year, a row of weekday
 * names, then day numbers in a seven-column grid starting on Monday, with Sundays shown in red.
 * Cell sizes, paddings, font sizes and baselines depend only on the target size. getCellLayout
 * therefore computes them once and keeps them in a static cache shared by all instances under one
 * lock. createMonthBitmap draws a whole month into a new bitmap, while drawFromJson draws only the
 * part inside a visible rectangle, offset into a caller's bitmap. Only view type 0 draws anything.
 */
package app.album;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.elneren.activities.manager_products.TextSelector;

import app.composition.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class CalendarBitmapRenderer {
	/**
	 * Keyed by "type.widthxheight"; each value holds the 13 measurements addressed by the index
	 * constants below.
	 */
	private static HashMap<String, Integer[]> sizeCache = new HashMap<String, Integer[]>();
	/**
	 * getCellLayout holds this lock for the whole computation, so callers asking for the same size
	 * wait and then reuse the stored result.
	 */
	private static final Object cacheLock = new Object();

	// Índices de los tamaños necesarios (en puntos) para poder dibujar un calendario.
	private final int indexTopHeight = 0;
	/**
	 * These indices must stay distinct and below 13, the length of the array getCellLayout
	 * allocates.
	 */
	private final int indexCellHeight = 1;
	private final int indexCellRemainder = 2;
	private final int indexCellWidth = 3;
	private final int indexCellWidthRemainder = 4;
	private final int indexPadX = 5;
	private final int indexPadY = 6;
	private final int indexTitleSize = 7;
	private final int indexWeekSize = 8;
	private final int indexDaySize = 9;
	private final int indexTitleBaseline = 10;
	private final int indexWeekBaseline = 11;
	private final int indexDayBaseline = 12;

	// Clase auxiliar para ajustar texto a espacio
	private class TextMeasurer {
		/**
		 * Scratch rectangle, overwritten by every measurement.
		 */
		public Rect bounds = new Rect();

		/**
		 * Fit is strict: text whose bounds equal the width or height counts as too big. If even
		 * size 1 fails, for example with a zero or negative box, the result is 0.
		 */
		public float measureTextSize(Paint paint, String text, int width, int height) {
			// Starts at zero and grows one unit at a time until the text no longer fits, then
			// returns the last size that fit.
			float textSize = 0;

			do {
				paint.setTextSize(++textSize);
				paint.getTextBounds(text, 0, text.length(), bounds);
			} while (bounds.width() < width && bounds.height() < height);

			return textSize - 1;
		}
	}

	// Devuelve la posición (1 - 7 como en DAY_OF_WEEK) que ocuparán los días en las columnas.
	private int[] getWeekdayOrder() {
		// Calendar.MONDAY is 2 and Calendar.SUNDAY is 1, so this lists Monday to Saturday and then
		// Sunday. drawMonth colors the last header column red as Sunday.
		return new int[] {2, 3, 4, 5, 6, 7, 1};
	}

	// Obtener (con caché) las dimensiones de las celdas.
	private Integer[] getCellLayout(int viewType, int width, int height) {
		synchronized (cacheLock) {
			// For type 1 and a 700x500 area the key is "1.700x500".
			String key = viewType + "." + width + "x" + height;
			Integer[] sizeData = sizeCache.get( key );

			if ( sizeData == null ) {
				// Calcular datos de dibujo.
				sizeData = new Integer[13];
				sizeCache.put( viewType + "." + width + "x" + height, sizeData );

				// Calcular dimensión cabecera.
				sizeData[indexTopHeight] = Math.round( height * 0.15F );

				// Calcular dimensión de las celdas.
				sizeData[indexCellHeight] = ( height - sizeData[indexTopHeight] ) / 7;
				// Worked example for 700x500: the header takes round(500*0.15)=75, leaving 425 for
				// seven rows. That gives cells 60 high with 5 pixels left over.
				sizeData[indexCellRemainder] = ( height - sizeData[indexTopHeight] ) % 7;

				// Columns in the example are 700/7=100 wide with 0 left over; both remainders are
				// later split to center the grid.
				sizeData[indexCellWidth] = width / 7;
				sizeData[indexCellWidthRemainder] = width % 7;

				// Calcular los paddings.
				sizeData[indexPadX] = Math.round( sizeData[indexCellWidth] * 0.15F );
				// Paddings are 15% of a cell: round(100*0.15)=15 and round(60*0.15)=9.
				sizeData[indexPadY] = Math.round( sizeData[indexCellHeight] * 0.15F );

				// Calcular tamaños de texto. Primero obtener objeto para medir.
				Rect tamTexto = new Rect();
				String rutaFuente = TextSelector.getFontPath( "Robot-Regular" );
				TextMeasurer tm = new TextMeasurer();
				Paint paint = new Paint();
				Typeface fuente = Typeface.createFromFile( rutaFuente );
				paint.setTypeface( fuente );

				// Tamaño de título.
				int titleWidth = width - sizeData[indexCellWidthRemainder] - ( sizeData[indexPadX] * 2 );
				// The title box spans the full width minus the column remainder and both paddings:
				// 700-0-30=670 by 75-18=57 in the example.
				int titleHeight = sizeData[indexTopHeight] - ( sizeData[indexPadY] * 2 );
				// 300 is the starting cap. Keeping the minimum over all twelve months gives one
				// size that fits the longest month name, so the title size does not change from
				// month to month.
				float titleTextSize = 300;
				String titulo;
				String[] titles = getMonthNames();

				for ( int i = 0, len = titles.length; i < len; i++ ) {
					// Medir el título con un año de cuatro cifras.
					titulo = titles[i] + " 0000";
					float textSize = tm.measureTextSize( paint, titulo, titleWidth, titleHeight );
					if ( titleTextSize > textSize ) {
						titleTextSize = textSize;
					}
				}

				paint.setTextSize( titleTextSize );
				// The offset centers the text vertically. bounds.top is negative above the
				// baseline, so subtracting it moves the text down: with box height 57, bounds
				// height 40 and top -38, the offset is 8+38=46. The smallest offset over all names
				// is kept so every month shares one baseline.
				int baseline = 1000;

				for ( String mes : getMonthNames() ) {
					paint.getTextBounds( mes, 0, mes.length(), tamTexto );
					int tmpBase = ( ( titleHeight - tamTexto.height() ) / 2 ) - tamTexto.top;

					if ( baseline > tmpBase ) {
						baseline = tmpBase;
					}
				}

				sizeData[indexTitleSize] = Math.round( titleTextSize );
				sizeData[indexTitleBaseline] = baseline;

				// Tamaño nombre del día.
				int weekWidth = sizeData[indexCellWidth] - ( sizeData[indexPadX] * 2 );
				// Box for weekday names and day numbers inside one cell: 100-30=70 by 60-18=42 in
				// the example.
				int weekHeight = sizeData[indexCellHeight] - ( sizeData[indexPadY] * 2 );
				float weekTextSize = 300;

				// The size is fitted to the full weekday names, while the baseline below is taken
				// from the abbreviated "EEE" names that drawMonth draws.
				for ( String dia : getWeekdayNames() ) {
					// Medir el nombre del día.
					float textSize = tm.measureTextSize( paint, dia, weekWidth, weekHeight );
					if ( weekTextSize > textSize ) {
						weekTextSize = textSize;
					}
				}

				baseline = 1000;

				for ( String dia : getWeekdayNames( "EEE" ) ) {
					paint.getTextBounds( dia, 0, dia.length(), tamTexto );
					int tmpBase = ( ( weekHeight - tamTexto.height() ) / 2 ) - tamTexto.top;

					if ( baseline > tmpBase ) {
						baseline = tmpBase;
					}
				}

				sizeData[indexWeekSize] = Math.round( weekTextSize );
				sizeData[indexWeekBaseline] = baseline;

				// Tamaño del número del día.
				float dayTextSize = 300;

				// Day numbers 1 to 31 share the weekday box, so the widest number sets one size
				// for every day.
				for ( int i = 1; i < 32; i++ ) {
					// Medir el número del día.
					float textSize = tm.measureTextSize( paint, String.valueOf( i ), weekWidth, weekHeight );
					if ( dayTextSize > textSize ) {
						dayTextSize = textSize;
					}
				}

				baseline = 1000;

				for ( int i = 1; i < 32; i++ ) {
					paint.getTextBounds( String.valueOf( i ), 0, String.valueOf( i ).length(), tamTexto );
					int tmpBase = ( ( weekHeight - tamTexto.height() ) / 2 ) - tamTexto.top;

					if ( baseline > tmpBase ) {
						baseline = tmpBase;
					}
				}

				sizeData[indexDaySize] = Math.round( dayTextSize );
				sizeData[indexDayBaseline] = baseline;
			}

			return sizeData;
		}
	}

	private void drawIfVisible(int actualViewType, int mes, int anio, int width, int height, Rect visibleRect, Bitmap canvasBitmap, Point shiftMatrix) {
		// Only view type 0 draws; any other type leaves the target bitmap as it was.
		switch ( actualViewType ) {
		case 0:
			drawMonth( mes, anio, width, height, visibleRect, canvasBitmap, shiftMatrix );
			break;

		default:
			break;
		}
	}

	// Pinta un mes de calendario sobre fondo blanco, con el nombre del mes y las fechas.
	private void drawMonth(int mes, int anio, int width, int height, Rect drawRect, Bitmap canvasBitmap, Point shiftMatrix) {
		// The layout is always requested as type 1, so the cached measurements depend only on
		// width and height.
		Integer[] sizeData = getCellLayout(1, width, height);

		final int topHeight = sizeData[indexTopHeight];
		final int cellHeight = sizeData[indexCellHeight];
		final int cellRemainder = sizeData[indexCellRemainder];
		final int cellWidth = sizeData[indexCellWidth];
		final int cellWidthRemainder = sizeData[indexCellWidthRemainder];

		// Area a utilizar.
		if ( drawRect == null ) {
			// Pintar calendario entero.
			drawRect = new Rect( 0, 0, width, height );
		}

		// shiftMatrix is where drawRect's top-left corner lands in canvasBitmap, and every drawing
		// subtracts drawRect.left and top and then adds the shift. With drawRect starting at
		// (200,100) and a (0,0) shift, a point at (215,130) is drawn at (15,30).
		if ( shiftMatrix == null ) {
			shiftMatrix = new Point( 0, 0 );
		}

		// Pintar rectángulo blanco de fondo.
		Paint paint = new Paint();
		paint.setAntiAlias( true );
		Canvas canvas = new Canvas( canvasBitmap );

		// Limpiar la clip en turno.
		paint.setColor( Color.WHITE );
		// Only an area the size of drawRect, moved by the shift, is cleared to white; the rest of
		// the bitmap keeps its pixels.
		canvas.drawRect( new Rect( shiftMatrix.x, shiftMatrix.y, shiftMatrix.x + ( drawRect.right - drawRect.left ), shiftMatrix.y + ( drawRect.bottom - drawRect.top ) ), paint );

		// Rectángulo para medir los textos.
		Rect mainRect = new Rect( 0, 0, 0, 0 );

		int padX = sizeData[indexPadX];
		int padY = sizeData[indexPadY];

		// Título. Si está presente en el Clip, dibujarlo.
		paint.setTypeface( Typeface.createFromFile( TextSelector.getFontPath( "Robot-Regular" ) ) );
		paint.setColor( Color.BLACK );
		String titulo = getMonthName( mes ) + " " + anio;
		// Half of each remainder goes before the grid to center it: with remainders 0 and 5, x=15
		// and y=9+2=11.
		int x = padX + ( cellWidthRemainder / 2 );
		int y = padY + ( cellRemainder / 2 );
		int cellTitleWidth = width - ( padX * 2 ) - cellWidthRemainder;
		int cellTitleHeight = topHeight - ( padY * 2 );

		// Overlap test on each axis; anything wholly outside drawRect is not drawn.
		if ( x < drawRect.right && x + cellTitleWidth > drawRect.left ) {
			if ( y < drawRect.bottom && y + cellTitleHeight > drawRect.top ) {
				paint.setTextSize( sizeData[indexTitleSize] );
				paint.getTextBounds( titulo, 0, titulo.length(), mainRect );
				// Horizontal centering: the box start plus half the free space, minus bounds.left,
				// which corrects for the glyph's left bearing.
				canvas.drawText( titulo, x + ( ( cellTitleWidth - mainRect.width() ) / 2 ) - mainRect.left - drawRect.left + shiftMatrix.x, y + sizeData[indexTitleBaseline] - drawRect.top + shiftMatrix.y, paint );
			}
		}

		// Nombres de los días. Si está presente en el Clip, dibujarlo.
		String[] days = getWeekdayNames( "EEE" );
		// Moves down to the weekday row.
		y += topHeight;

		int cellWeekWidth = cellWidth - ( padX * 2 );

		if ( y < drawRect.bottom && y + cellHeight > drawRect.top ) {
			paint.setTextSize( sizeData[indexWeekSize] );
			int originalX = x;

			for ( int i = 0; i < days.length; i++ ) {
				if ( i > 0 ) {
					x += cellWidth;
				}

				// Red stays set after this loop, but the day loop sets the color again for each
				// number.
				if ( i == days.length - 1 ) {
					paint.setColor( Color.RED );
				}

				if ( x < drawRect.right && x + cellWeekWidth > drawRect.left ) {
					paint.getTextBounds( days[i], 0, days[i].length(), mainRect );
					canvas.drawText( days[i], x + ( ( cellWeekWidth - mainRect.width() ) / 2 ) - mainRect.left - drawRect.left + shiftMatrix.x, y + sizeData[indexWeekBaseline] - drawRect.top + shiftMatrix.y, paint );
				}
			}

			// Restores the left edge so the day numbers start at the first column.
			x = originalX;
		}

		// Números de los días. Si está presente en el Clip, dibujarlo.
		int cellDayWidth = cellWidth - ( padX * 2 );
		Calendar fecha = Calendar.getInstance();
		// Calendar months are 0-based, which is why the JSON readers subtract one from the month.
		fecha.set( anio, mes, 1 );
		int originalX = x;

		if ( fecha.get( Calendar.DAY_OF_WEEK ) != Calendar.MONDAY ) {
			// Sets the column of the first day: a Wednesday (4) gives 4-2=2 columns and a Sunday
			// gives 6. The extra row step matches the one the loop adds on Mondays, so the first
			// week always lands one row below the weekday names.
			x += cellWidth * ( ( fecha.get( Calendar.DAY_OF_WEEK ) == Calendar.SUNDAY ) ? 6 : fecha.get( Calendar.DAY_OF_WEEK ) - Calendar.MONDAY );
			y += cellHeight;
		}

		paint.setTextSize( sizeData[indexDaySize] );

		while ( fecha.get( Calendar.MONTH ) == mes ) {
			// Each Monday starts a new row at the left column, including the 1st when the month
			// starts on a Monday.
			if ( fecha.get( Calendar.DAY_OF_WEEK ) == Calendar.MONDAY ) {
				y += cellHeight;
				x = originalX;
			}

			if ( fecha.get( Calendar.MONTH ) == mes ) {
				if ( x < drawRect.right && x + cellDayWidth > drawRect.left ) {
					if ( y < drawRect.bottom && y + cellTitleHeight > drawRect.top ) {
						String dia = String.valueOf( fecha.get( Calendar.DAY_OF_MONTH ) );
						paint.setColor( ( ( fecha.get( Calendar.DAY_OF_WEEK ) == Calendar.SUNDAY ) ? Color.RED : Color.BLACK ) );
						paint.getTextBounds( dia, 0, dia.length(), mainRect );
						canvas.drawText( dia, x + ( ( cellDayWidth - mainRect.width() ) / 2 ) - mainRect.left - drawRect.left + shiftMatrix.x, y + sizeData[indexDayBaseline] - drawRect.top + shiftMatrix.y, paint );
					}
				}
			}

			// Avanzar contadores
			x += cellWidth;
			// Adding a day after the last one rolls into the next month, which ends the loop.
			fecha.add( Calendar.DATE, 1 );
		}
	}

	public String[] getMonthNames() {
		// "LLLL" is the stand-alone full month name in the default locale.
		return getMonthNames( "LLLL" );
	}

	public String[] getMonthNames(String dateFormat) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat( dateFormat, Locale.getDefault() );
		String[] monthNames = new String[12];

		// The day is set to 1 before the month changes, so a current date of the 31st does not
		// roll February into March.
		c.set( Calendar.DAY_OF_MONTH, 1 );

		for ( int i = 0; i <= 11; i++ ) {
			c.set( Calendar.MONTH, i );
			monthNames[i] =	sdf.format( c.getTime() );
		}

		return monthNames;
	}

	public String[] getWeekdayNames() {
		return getWeekdayNames( "EEEE" );
	}

	public String[] getWeekdayNames(String dateFormat) {
		// Devuelve el nombre de los días de la semana, empezando en lunes.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat( dateFormat, Locale.getDefault() );
		String[] weekdayNames = new String[7];

		int[] order = getWeekdayOrder();
		for ( int i = 0; i < order.length; i++ ) {
			// Setting DAY_OF_WEEK stays within the calendar's current week; only the formatted
			// name is used.
			c.set( Calendar.DAY_OF_WEEK, order[i] );
			weekdayNames[i] = sdf.format( c.getTime() );
		}

		return weekdayNames;
	}

	public String getMonthName(int month) {
		return formatMonth( month, "LLLL" );
	}

	public String formatMonth(int month, String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat( dateFormat, Locale.getDefault() );
		Calendar c = Calendar.getInstance();

		// Same day-1 step as in getMonthNames, so a late current day does not push the requested
		// month forward.
		c.set( Calendar.DAY_OF_MONTH, 1 );
		c.set( Calendar.MONTH, month );

		return sdf.format( c.getTime() );
	}

	/**
	 * Creates an ARGB_8888 bitmap of the requested size; nothing is drawn into it for view types
	 * other than 0.
	 */
	public Bitmap createMonthBitmap(int viewType, int mes, int anio, int ancho, int alto) {
		Bitmap mapaBits = Bitmap.createBitmap( ancho, alto, Bitmap.Config.ARGB_8888 );
		drawIfVisible( viewType, mes, anio, ancho, alto, null, mapaBits, null );

		return mapaBits;
	}

	public Bitmap createBitmapFromJson(JSONObject jsonData) {
		try {
			// After the first two characters of DATA are dropped, the next two are the 1-based
			// month and the rest is the year. A tail of "052024" gives mes 4, which is May in
			// Calendar, and anio 2024.
			String fecha = jsonData.getString( "DATA" ).substring( 2 );
			int mes = Integer.parseInt( fecha.substring( 0, 2 ) ) - 1;
			int anio = Integer.parseInt( fecha.substring( 2 ) );
			int anchoBmp = jsonData.getInt( "WIDTH" );
			int altoBmp = jsonData.getInt( "HEIGHT" );
			int viewType = jsonData.getInt( "TYPE" );
			return createMonthBitmap( viewType, mes, anio, anchoBmp, altoBmp );
		} catch ( Exception e ) {
			Utilities.logErrorWithThrowable( getClass().getName(), "Error generando mes desde json: " + jsonData.toString(), e );
		}

		// Missing keys or malformed DATA are logged and give null.
		return null;
	}

	/**
	 * Parses DATA the same way as createBitmapFromJson. A null visibleRect or shiftMatrix means
	 * the whole month is drawn, or drawing starts at the bitmap's origin.
	 */
	public void drawFromJson(JSONObject jsonData, Rect visibleRect, Bitmap drawBitmap, Point shiftMatrix) {
		try {
			String fecha = jsonData.getString( "DATA" ).substring( 2 );
			int mes = Integer.parseInt( fecha.substring( 0, 2 ) ) - 1;
			int anio = Integer.parseInt( fecha.substring( 2 ) );
			int anchoCanvas = jsonData.getInt( "WIDTH" );
			int altoCanvas = jsonData.getInt( "HEIGHT" );
			int viewType = jsonData.getInt( "TYPE" );
			drawIfVisible( viewType, mes, anio, anchoCanvas, altoCanvas, visibleRect, drawBitmap, shiftMatrix );
		} catch ( Exception e ) {
			Utilities.logErrorWithThrowable( getClass().getName(), "Error generando mes desde json: " + jsonData.toString(), e );
		}
	}
}
