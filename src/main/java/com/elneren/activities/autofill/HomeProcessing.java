/*
 * Shows a progress bar while a background task builds a JSON layout request from the values in
 * AutofillOptions: base configuration, composition settings, page templates and photo lists for
 * cover, inside and back cover. It passes that request to an autofill generator, then
 * post-processes the result's backgrounds and text colors. On success it opens the album editor
 * with the final JSON, and on failure it pops the current flow step. The worker thread reports
 * progress only by posting messages to progressHandler. It hands its result to onPostExecute
 * through the resultJson field.
 */
package com.elneren.activities.autofill;

import app.album.AutofillOptions;
import app.album.Photo;
import app.album.ProductLayoutData;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.elneren.activities.manager_products.edit_album.HomeEditAlbum;
import com.elneren.utilidades.VIA_UtilsC;
import com.viaindice_photo.R;

import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeProcessing extends Activity {

	/**
	 * Looked up in onCreate before the task starts; the worker thread never calls it directly and
	 * only passes it inside handler messages.
	 */
	private ProgressBar progressBar;
	/**
	 * Written by doInBackground just before it returns true and read in onPostExecute, which
	 * AsyncTask runs after doInBackground finishes.
	 */
	private String resultJson;
	

	//PROGRESS HANDLER -----------------------------------------------------------------------------
	private static class ProgressHandler extends Handler {
		/**
		 * Packs the action code and arguments into a Message: action 0 sets the bar's maximum to
		 * p1, and action 1 adds one to its progress.
		 */
		public void enqueue( int action, int p1, int p2, Object obj ) {
			Message m = new Message();
			m.what = action;
			m.arg1 = p1;
			m.arg2 = p2;
			m.obj = obj;
			this.sendMessage(m);
		}
		
		/**
		 * Sends both integer arguments as zero, so an action 0 sent through post would set the
		 * maximum to 0; this class only posts action 1.
		 */
		public void post( int action, Object obj ) {
			this.enqueue(action, 0, 0, obj);
		}
		
		@Override
		public void handleMessage( Message msg ) {
			switch(msg.what) {
				case 0:
					if (msg.obj instanceof ProgressBar) {
						((ProgressBar)msg.obj).setMax(msg.arg1);
					}
					break;
				case 1:
					if (msg.obj instanceof ProgressBar) {
						// The current progress is read when the message is handled, not when it is
						// posted, so queued increments add up one after another.
						msg.arg1 = ((ProgressBar)msg.obj).getProgress()+1;
						((ProgressBar)msg.obj).setProgress(msg.arg1);
					}
			}
		}
		
	}
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates the
	 * activity, so the worker thread's posts update the bar on that thread.
	 */
	private ProgressHandler progressHandler = new ProgressHandler();
	
	
	//APPLICATION CORE METHODS ---------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The layout must be inflated before findViewById can find the progress bar.
		setContentView(R.layout.autofill_home_processing);
		
		// Progress Bar process
		this.progressBar =(ProgressBar) findViewById(R.id.progress_bar);
		
		// Prepare JSON for composition
		new AsyncTask<Object,Object,Boolean>() {
			// Filled from params[0] in doInBackground and used by onPostExecute for the flow
			// navigation calls.
			private HomeProcessing activity;

			@Override
			protected Boolean doInBackground( Object... params ) {
			
				JSONObject config;
				JSONObject templates;
				JSONObject composition;
				
				//HoldeEditAlbum autofill options
				String maxPhotos;
				int productAutofillID;
				String autofillTheme;
				String autofillStyle;
				String autofillMethod;
				String autofillTemplate;
				ProductLayoutData autofillLayoutData;
				
				// Photos taken for the user
				String photos = null;
				JSONObject photosList;
				JSONArray photosArray;
				
				// Auto-fill generator services
				VIA_UtilsC autofillGenerator= null;
				String autofill = null;
				
				// Final layout file
				final JSONObject layoutData = new JSONObject();

				// execute(this) passes the activity itself as the only parameter.
				activity = (HomeProcessing)params[0];
				
				// Asignar configuracion general
				try {
					// Base JSON that receives the composition, device info, cover and back cover
					// composition, and calendar entries; a null result ends the task with false.
					config = AutofillOptions.getFormat();
					if (config == null ) {
						Utilities.logError(getLocalClassName(), "Error obteniendo JSON de formato.");
						return false;
					}
					Utilities.logDebug(getLocalClassName(), "Asignada configuracion general.");
					// Each post(1, progressBar) is one of ten steps: config 1, composition 1,
					// templates 3, photos 3, generation 1, final 1, matching the maximum of 10 set
					// in onPreExecute.
					progressHandler.post(1, progressBar);
				} catch( Exception e ) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error obteniendo JSON por defecto.", e);
					return false;
				}
				
				// Asignar datos composicion
				try {
					// PRODUCT must be numeric; a parse failure is caught below and makes the task
					// return false.
					productAutofillID = Integer.parseInt(AutofillOptions.getOption("PRODUCT"));
					autofillTheme = AutofillOptions.getOption("THEME");
					autofillStyle = AutofillOptions.getOption("STYLE");
					autofillMethod = AutofillOptions.getOption("METHOD");
					autofillTemplate = AutofillOptions.getOption("LAYOUT_INSIDE");
					
					if( autofillMethod == null ) {
						autofillMethod = "NUM_FOTOS_PER_PAG";
					}
					
					// With neither THEME nor STYLE set, both come from PRODUCT_OPTION split at its
					// last underscore, for example "A_B_C" gives theme "A_B" and style "C". With
					// no underscore, substring throws and the task fails. Otherwise OBJECT_STYLE
					// is parsed and its method replaces METHOD.
					if (autofillTheme == null && autofillStyle == null) {
						
						String option = AutofillOptions.getOption("PRODUCT_OPTION");
						autofillTheme = option.substring(0, option.lastIndexOf("_"));
						autofillStyle = option.substring(option.lastIndexOf("_") + 1);
						// A null here makes applyBackgrounds skip its theme-specific work.
						autofillLayoutData = null;
						
					} else {
						
						autofillLayoutData = new ProductLayoutData( new JSONObject( AutofillOptions.getOption( "OBJECT_STYLE" ) ) );
						autofillMethod = autofillLayoutData.getAutofillMethod();
						
					}
					
					maxPhotos = AutofillOptions.getOption("MIN_MAX");

					if( ( maxPhotos == null ) || ( maxPhotos.length() == 0 ) ) {
						// An empty MIN_MAX is derived from an inline inside template by summing
						// its FOTOS array lengths. For example, entries with 3 and 2 FOTOS give
						// "5", and entries without FOTOS add nothing.
						if ( autofillTemplate != null && autofillTemplate.length() > 0 && ( autofillTemplate.startsWith( "{" ) || autofillTemplate.startsWith( "[" ) ) ) {
							
							// Un objeto suelto se envuelve en un array
							if( autofillTemplate.startsWith( "{" ) ) {
								autofillTemplate = "[" + autofillTemplate + "]";
							}
							
							int maxPhotos2 = 0;
							JSONArray obj = new JSONArray( autofillTemplate );
							for( int j=obj.length()-1; j>=0; j-- ) {
								if( obj.getJSONObject(j).has( "FOTOS" ) ) {
									maxPhotos2 += obj.getJSONObject(j).getJSONArray( "FOTOS" ).length();
								}
							}
							
							maxPhotos = String.valueOf( maxPhotos2 ); 
							
						}
						
						// Si despues de comprobar el JSON, si la cadena sigue vacia. obtener maximo plantilla
						if( ( maxPhotos == null ) || ( maxPhotos.length() == 0 ) ) {
							
							// Last fallback: the layout name from getLayout keys into
							// layoutDefinitions.json for its MAX. A null name gives "1".
							String temp = AutofillOptions.getLayout( HomeProcessing.this, "i", true );
							if( getAssets()==null ) {
								Utilities.logError(getLocalClassName(), "Error obteniendo el maximo de imagenes para la plantilla (" + temp + ")");
								return false;
							}
							JSONObject readed = new Utilities().readJson( getAssets().open(Constants.systemPath + "layoutDefinitions.json"));
							if( temp == null ) {
								maxPhotos = "1";
							} else {
								maxPhotos = String.valueOf( readed.getJSONObject( temp ).getInt( "MAX" ) );
							}
							
						}
					}
					
					composition = new JSONObject();
					composition.put("METHOD", autofillMethod);
					composition.put("VALUES", maxPhotos );
					composition.put("STRETCH", "MAX_PAGES");
					composition.put("EXCESS", "MAX_FOTOS" );
					composition.put("THEME", autofillTheme );
					composition.put("STYLE", autofillStyle );
					composition.put("PRODUCT", productAutofillID );
					composition.put("ORIENTATION", AutofillOptions.getOption("ORIENTATION") );
					
					// Only product 2 groups photos by DATA; every other product uses NONE.
					config.put("PHOTOS_GROUP", ((productAutofillID==2)?"DATA":"NONE") );
					config.put("COMPOSITION", composition);
					
					JSONObject infoDevice = new JSONObject();
					infoDevice.put("ORIGEN", Constants.getDeviceInfo() );
					config.put("INFO_DEVICE", infoDevice );
					
					// Cover and back cover each get their own composition with VALUES fixed to
					// "1".
					if( config.has("COVER") ) {
						composition = new JSONObject();
						composition.put("VALUES", "1" );
						config.getJSONObject("COVER").put( "COMPOSITION", composition );
					}
					if( config.has("BACKCOVER") ) {
						composition = new JSONObject();
						composition.put("VALUES", "1" );
						config.getJSONObject("BACKCOVER").put( "COMPOSITION", composition );
					}
					// Product "3" needs DATE as two slash-separated integers, stored as MONTH_INI
					// and YEAR_INI. A missing or malformed DATE throws and the task returns false.
					if( AutofillOptions.getOption("PRODUCT").equals("3") ) {
						String[] date = AutofillOptions.getOption("DATE").split("/");
						composition = new JSONObject();
						composition.put("MONTH_INI", Integer.parseInt( date[0] ) );
						composition.put("YEAR_INI", Integer.parseInt( date[1] ) );
						config.put("CALENDAR", composition);
					}
					
					layoutData.put("CONFIG", config);
					Utilities.logDebug(getLocalClassName(), "Asignados datos composicion.");
					progressHandler.post(1, progressBar);
					
				} catch( Exception e ) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando JSON configuracion para la maquetacion.", e);
					return false;
				}
				
				System.gc();
				
				// Inicializar plantillas maquetacion
				templates = new JSONObject();
				// Set when any template arrives as inline JSON rather than a file name; the
				// generator output then gets these templates spliced back in.
				boolean mixed = false;
				try {
					String keys[] = { "COVER", "INSIDE", "BACKCOVER" };
					String keys2[] = { "LAYOUT_COVER", "LAYOUT_INSIDE", "LAYOUT_BACKCOVER" };
					Utilities utils = new Utilities();
					// Runs BACKCOVER, INSIDE, then COVER, and posts progress on every pass even
					// when an option is empty, so this stage always adds three steps.
					for( int i=2; i>=0; i-- ) {
						String temp = AutofillOptions.getOption(keys2[i]);
						if( ( temp != null ) && ( temp.length() > 0 ) ) {
							// Inline JSON is used directly, with a single object wrapped in an
							// array. Any other value names a file under layouts/, from which the
							// array under the same key is taken.
							if( temp.startsWith( "{" ) || temp.startsWith( "[" ) ) {
								mixed = true;
								if( temp.startsWith( "{" ) ) {
									temp = "[" + temp + "]";
								}
								templates.put(keys[i], new JSONArray( temp ) );
								Utilities.logDebug(getLocalClassName(), "Asignada platilla: " + keys[i] + " [mem:HomeLayout]");
							} else {
								JSONObject readed = utils.readJson( getAssets().open(Constants.systemPath + "layouts/" +  temp ));
								templates.put(keys[i], readed.getJSONArray(keys[i]));
								Utilities.logDebug(getLocalClassName(), "Asignada platilla: " + keys[i] + " [file:" + temp + "]");
							}
						}
						progressHandler.post(1, progressBar);
					}
					layoutData.put("LAYOUTS", templates);
				} catch( Exception e ) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando JSON plantillas para la maquetacion.", e);
					return false;
				}
				
				System.gc();
				
				// Inicializar imagenes
				try {
					String pcover, bcover;
					JSONObject fitem;
					JSONArray photosItems;
					
					Photo photo;
					
					String keys[][] = { 
							{ "IMAGE_COVER", "COVER" },
							{ "IMAGES", "INSIDE" },
							{ "IMAGE_BACKCOVER", "BACKCOVER" } 
					};
					
					// File names of the cover and back cover photos, used to leave those photos
					// out of the inside list. They fall back to "" when the option is absent.
					pcover = AutofillOptions.getOption("IMAGE_COVER");
					if( pcover!=null ) pcover = (new Photo(new JSONObject(pcover))).getFileName();
					else pcover = "";
					
					bcover = AutofillOptions.getOption("IMAGE_BACKCOVER");
					if( bcover!=null ) bcover = (new Photo(new JSONObject(bcover))).getFileName();
					else bcover = "";
					
					photosList = new JSONObject();
					
					for( int i=0; i<3; i++ ) {
						
						photosArray = new JSONArray();
						photos = AutofillOptions.getOption(keys[i][0]);
						
						if( photos!=null && photos.length()>0 ) {
							// A single object string is wrapped as a one-element array; otherwise
							// the option must parse as a JSON array.
							if( photos.startsWith("{") ) {
								photosItems = new JSONArray();
								photosItems.put(photos);
							} else {
								photosItems = new JSONArray(photos);
							}
							for( int j=0, s=photosItems.length(); j<s; j++ ) {							
								photo = new Photo(new JSONObject(photosItems.getString(j)));
								// Cover and back cover lists keep every photo; the inside list
								// drops any photo whose file name matches the cover or back cover.
								if( (!keys[i][1].equals("INSIDE")) || 
									( (!photo.getFileName().equals(pcover)) &&
									  (!photo.getFileName().equals(bcover))) ) {
							
									int exif_rotation = photo.getOrientation();
									
									fitem = new JSONObject();
									fitem.put("FILENAME", photo.getPath());
									fitem.put("X", 0);
									fitem.put("Y", 0);
									// For rotation 90 or 270, width and height are swapped. For
									// example, a 4000x3000 photo with rotation 90 gets WIDTH 3000
									// and HEIGHT 4000.
									fitem.put("WIDTH",((exif_rotation==90||exif_rotation==270)?photo.getHeight():photo.getWidth()));
									fitem.put("HEIGHT",((exif_rotation==90||exif_rotation==270)?photo.getWidth():photo.getHeight()));
									fitem.put("ROTATIONS", exif_rotation);
									photosArray.put(fitem);
									
								}
							}
						}
						
						// Each of COVER, INSIDE and BACKCOVER is always present, as an empty array
						// if no photos apply.
						photosList.put(keys[i][1],photosArray);
						
						Utilities.logDebug(getLocalClassName(), "Asignada lista de imagenes: " + keys[i][1]);
						progressHandler.post(1, progressBar);
						
					}
					layoutData.put("PHOTOS", photosList);
					
				} catch( Exception e ) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando JSON imagenes para la maquetacion.", e);
					return false;
				}
	
				System.gc();
				
				// Generar maquetacion
				try {
					
					autofillGenerator = new VIA_UtilsC();
					// The generator receives the whole request (CONFIG, LAYOUTS, PHOTOS) as one
					// string.
					autofill = autofillGenerator.makeAutoFillIn(layoutData.toString());	
					
					String intat = "";
					if( mixed ) {
						intat = "\"LAYOUTS\":"+templates.toString()+",";
					}
					// Assumes the output is a JSON object string starting with "{". substring(1)
					// drops that brace so TIPO_PRODUCTO, and LAYOUTS when mixed, can be placed
					// before it. For example, output {"A":1} with product 1 becomes
					// {"TIPO_PRODUCTO":1,"A":1}.
					autofill = "{\"TIPO_PRODUCTO\":"+AutofillOptions.getOption("PRODUCT")+
							","+intat+autofill.substring(1);
					
					Utilities.logDebug(getLocalClassName(), "Generada maquetacion automatica!!");
					progressHandler.post(1, progressBar);
					
				} catch( Exception e ) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error generando la maquetacion.", e);
					return false;
				}
				
				// A null from applyBackgrounds means parsing or post-processing failed, so the
				// task reports failure.
				if( ( autofill = applyBackgrounds( autofillLayoutData, autofill ) ) == null ) return false;
				Utilities.writeInDebug( "HomeProcessing.Result.json", autofill );
				
				progressHandler.post(1, progressBar);
				resultJson = autofill;
				
				return true;
				
			}
			
			@Override
			protected void onPostExecute( Boolean result ) {
				
				// On success the editor is started with the result as DATA and FROM set to 2; on
				// failure the flow just steps back.
				if( result ) {
					FlowProcess.FlowParams fparams = new FlowProcess.FlowParams( HomeEditAlbum.class.getName() );
					fparams.putExtra("DATA", resultJson );
					fparams.putExtra("FROM", 2 );
					FlowProcess.getInstance().startWithParams(activity, fparams);
				} else {
					// CONTROLAR ERROR!!!!!!!!!!
					FlowProcess.getInstance().pop(activity);
				}
				
			}
			
			@Override
			protected void onPreExecute() {
			
				super.onPreExecute();
				
				// Runs on the UI thread before doInBackground, resetting the bar for the ten
				// progress steps.
				progressBar.setProgress(0);
				progressBar.setMax(10);
			
			}
			
		}.execute(this);
		
	}
	
	/**
	 * Parses the generated layout and, when theme layout data exists, sets the template material
	 * and backgrounds according to its autofill method. It then clamps every text's font size and
	 * fixes foreground colors that blend into plain color backgrounds. Any exception logs an error
	 * and returns null.
	 */
	private String applyBackgrounds( ProductLayoutData layoutData, String json ) {
	
		JSONObject layoutJson;
		String bcolor;
		int textSizeMin;
		String[] colorRGBA;
		int[] backgroundRGBA;
		
		try {
			
			layoutJson = new JSONObject( json );
			
			if( layoutData != null ) {
				
				// SETEAR MATERIAL DE LA PLANTILLA
				String option = AutofillOptions.getOption("PRODUCT_OPTION");
				// PRODUCT_OPTION is split at its last underscore: the prefix becomes LLOM and the
				// suffix, parsed as an integer, becomes PAPER_QUALITY. The output must contain
				// CONFIG.GENERIC.
				int position = option.lastIndexOf( "_" );
				layoutJson.getJSONObject("CONFIG").getJSONObject("GENERIC").put("LLOM", option.substring( 0, position ) );
				layoutJson.getJSONObject("CONFIG").getJSONObject("GENERIC").put("PAPER_QUALITY", Integer.parseInt( option.substring( position + 1 ) ));
				
				if( layoutData.getAutofillMethod().equals( "NUM_FOTOS_PER_PAG" ) ) {
					
					JSONObject background;
					JSONArray backgrounds;
					List<JSONObject> bgs = new ArrayList<JSONObject>();
					
					// Colocar backgrounds para Covers
					if( layoutJson.has( "COVER" ) || layoutJson.has("BACKCOVER") ) {
						
						backgrounds = layoutData.json.getJSONArray( "covers" );
						for( int j = backgrounds.length()-1; j>=0; j-- ) {
							bgs.add( backgrounds.getJSONObject( j ) );
						}
						
						if( bgs.size()>0 ) {
							
							// One shuffled cover background is shared by cover and back cover,
							// though buildBackground is called separately for each.
							Collections.shuffle( bgs );
							JSONObject coverBackground = bgs.remove(0);
							
							if( layoutJson.has( "COVER" ) ) {
								background = layoutData.buildBackground( coverBackground );
								Utilities.logDebug(getLocalClassName(), "Assignar Background a COVER: " + background.toString() );
								layoutJson.getJSONArray( "COVER" ).getJSONObject(0).put("BACKGROUNDS", background );
							}
							if( layoutJson.has( "BACKCOVER" ) ) {
								background = layoutData.buildBackground( coverBackground );
								Utilities.logDebug(getLocalClassName(), "Assignar Background a BACKCOVER: " + background.toString() );
								layoutJson.getJSONArray( "BACKCOVER" ).getJSONObject(0).put("BACKGROUNDS", background );
							}
							
						}
						
						// Cleared so cover backgrounds cannot be chosen for inside pages.
						bgs.clear();
						
					}
					
					// Colocar backgrounds para Contenido
					backgrounds = layoutData.json.getJSONArray( "fondos" );
					for( int j=backgrounds.length()-1; j>=0; j-- ) {
						bgs.add( backgrounds.getJSONObject(j) );
					}
					
					if( bgs.size()>0 ) {
						
						Collections.shuffle( bgs );
						
						int nItems = layoutJson.getJSONArray( "INSIDE" ).length();
						int nBgs = bgs.size();
						// Backgrounds are picked by page index modulo the list size. For example,
						// 3 backgrounds over 7 pages use 0,1,2,0,1,2,0, and non-editable pages
						// still use up their index. Every INSIDE entry needs an EDITABLE value.
						for( int i=0; i<nItems; i++ ) {
							if( layoutJson.getJSONArray( "INSIDE" ).getJSONObject(i).getInt( "EDITABLE" ) == 1 ) {
								background = layoutData.buildBackground( bgs.get(i%nBgs) );
								Utilities.logDebug(getLocalClassName(), "Assignar Background a INSDE("+i+"): " + background.toString() );
								layoutJson.getJSONArray( "INSIDE" ).getJSONObject(i).put("BACKGROUNDS", background );
							}
						}
						
					}
					
				} else if( layoutData.getAutofillMethod().equals( "THEMATIC_FIXED" ) ||
						   layoutData.getAutofillMethod().equals( "THEMATIC_FIXED_ORDERED" ) ) {
					
					String keysKey[] = { "COVER", "BACKCOVER", "INSIDE" };
					JSONArray array;
					JSONObject bg;
					
					for( int k=0; k<3; k++ ) {
						String keyName = keysKey[k];
						if( layoutJson.has( keyName ) ) {
							array = layoutJson.getJSONArray( keyName );
							for( int i=array.length()-1; i>=0; i-- ) {
								// For thematic methods, each editable page keeps the background
								// file chosen by the generator, expanded into the full data from
								// layoutData.
								if( array.getJSONObject(i).getInt("EDITABLE")==1 ) {
									String temp = array.getJSONObject(i).getJSONObject("BACKGROUNDS").getString( "filename" );
									bg = layoutData.getBackgroundData( temp );
									Utilities.logDebug(getLocalClassName(), "Assignar Background a " + keyName + "("+i+"): " + bg.toString() );
									layoutJson.getJSONArray( keyName ).getJSONObject(i).put( "BACKGROUNDS", bg );
								}
							}
						}
					}
					
				}
				
				Utilities.logDebug(getLocalClassName(), "Finalizacion proceso post-maquetacion de tematica!!");
				
			} else {
				Utilities.logDebug(getLocalClassName(), "Finalizacion proceso post-maquetacion de tematicas no necesario.");
			}
			
			// Clamp text sizes and keep text readable over plain color backgrounds
			textSizeMin = 20;
			// 20 + round((20 + 110) * 0.8) = 20 + 104 = 124, so font sizes end up clamped to [124,
			// 150].
			textSizeMin += Math.round( ( textSizeMin + 110 ) * 0.8f );
			String keysKey[] = { "COVER", "INSIDE", "BACKCOVER" };
			for( int m=0; m<3; m++ ) {
				String keyName = keysKey[m];
				if( layoutJson.has( keyName ) ) {
					JSONArray array = layoutJson.getJSONArray( keyName );
					for( int i=array.length()-1; i>=0; i-- ) {
						
						// Only "[COLOR]" backgrounds supply RGBA channels; any other or missing
						// background counts as opaque white.
						if( array.getJSONObject(i).has( "BACKGROUNDS" ) &&
							array.getJSONObject(i).getJSONObject("BACKGROUNDS").has( "filename" ) &&
							(array.getJSONObject(i).getJSONObject("BACKGROUNDS").getString( "filename" ).equals( "[COLOR]" )) ) {
							
							backgroundRGBA = new int[] {
								array.getJSONObject(i).getJSONObject("BACKGROUNDS").getInt( "RED_I" ),
								array.getJSONObject(i).getJSONObject("BACKGROUNDS").getInt( "GREEN_I" ),
								array.getJSONObject(i).getJSONObject("BACKGROUNDS").getInt( "BLUE_I" ),
								array.getJSONObject(i).getJSONObject("BACKGROUNDS").getInt( "ALPHA_I" )
							};
							
						} else
							
						{
							backgroundRGBA = new int[] { 255, 255, 255, 255 };
						}
						
						if( array.getJSONObject(i).has( "TEXTS" ) ) {
							int nsize;
							JSONArray jarray = array.getJSONObject(i).getJSONArray( "TEXTS" );
							for( int j=jarray.length()-1; j>=0; j-- ) {
								
								// Font size limited to [textSizeMin, 150]
								nsize = jarray.getJSONObject(j).getJSONObject("FONT").getInt("SIZE");
								if( nsize < textSizeMin ) nsize = textSizeMin;
								if( nsize > 150 ) nsize = 150;
								
								jarray.getJSONObject(j).getJSONObject("FONT").put("SIZE", nsize);
								
								bcolor = jarray.getJSONObject(j).getJSONObject("FONT").getString("BGCOLOR");
								colorRGBA = bcolor.split(",");
								
								int bgcolor[] = new int[] {
										Integer.parseInt(colorRGBA[0]), Integer.parseInt(colorRGBA[1]),
										Integer.parseInt(colorRGBA[2]), Integer.parseInt(colorRGBA[3]) 
								};
								
								// The foreground check only runs when the text box's BGCOLOR alpha
								// is below 5, so the text sits on the page background.
								if( bgcolor[3]<5 ) {
								
									bcolor = jarray.getJSONObject(j).getJSONObject("FONT").getString("FORECOLOR");
									colorRGBA = bcolor.split(",");
									
									int temp[] = new int[] {
										Integer.parseInt(colorRGBA[0]), Integer.parseInt(colorRGBA[1]),
										Integer.parseInt(colorRGBA[2]), Integer.parseInt(colorRGBA[3]) 
									};
									
									// A foreground within 9 of the background on each of R, G and
									// B is replaced by the inverse color, keeping its alpha. If
									// the inverse is also that close, as for a background of 128
									// whose inverse is 127, black is used instead.
									if( ( Math.abs( backgroundRGBA[0] - temp[0] ) < 10 ) &&
										( Math.abs( backgroundRGBA[1] - temp[1] ) < 10 ) &&
										( Math.abs( backgroundRGBA[2] - temp[2] ) < 10 ) ) {
										
										temp[0] = 255 - backgroundRGBA[0]; temp[1] = 255 - backgroundRGBA[1]; temp[2] = 255 - backgroundRGBA[2];
										if( ( Math.abs( backgroundRGBA[0] - temp[0] ) < 10 ) &&
											( Math.abs( backgroundRGBA[1] - temp[1] ) < 10 ) &&
											( Math.abs( backgroundRGBA[2] - temp[2] ) < 10 ) ) {
											temp[0] = 0; temp[1] = 0; temp[2] = 0;
										}
										bcolor = temp[0] + "," + temp[1] + "," + temp[2] + "," + temp[3];
										jarray.getJSONObject(j).getJSONObject("FONT").put( "FORECOLOR", bcolor );
										
										// At this point colorRGBA holds the old foreground
										// channels, so the log shows the old and new foreground
										// colors.
										Utilities.logDebug(getLocalClassName(), "Pos-maquetacion: cambio de color de fondo ["+
											colorRGBA[0]+","+colorRGBA[1]+","+colorRGBA[2]+","+colorRGBA[3]+
											"] => ["+
											temp[0]+","+temp[1]+","+temp[2]+","+temp[3]+"]" + " !!");
										
									}
									
								}
								
							}
						}
						
					}
				}
			}
			
			return layoutJson.toString();
		
		} catch( Exception e ) {
			// Missing keys or malformed values anywhere above end here, and the null return makes
			// the task fail.
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error seleccionando backgrounds.", e);
		}
		
		return null;
		
	}
	
	/**
	 * Left empty so the back button cannot leave the screen while processing runs.
	 */
	@Override
	public void onBackPressed() {
	}
	
}
