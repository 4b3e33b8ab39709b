package app.composition;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;

import app.album.CalendarBitmapRenderer;
import app.album.PrintItem;
import app.db.DatabaseManager;
import app.messages.ItemList2;
import app.messages.ValuePair;

import com.elneren.activities.manager_products.TextSelector;
import com.elneren.activities.manager_products.edit_album.HomeEditAlbum;
import com.elneren.activities.shopping_cart.ShoppingCartChooseProduct;
import com.elneren.activities.shopping_cart.ShoppingCartMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import rpc.core.GoogleApiException;

/**
 * Gestiona las composiciones guardadas y genera la imagen final de una pagina
 * a partir de su definicion JSON.
 */


public class PageComposer {
  
  private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
  public JSONObject lastComposition = null;
  
  /**
   * Interfaz para generacion de imagenes con indicador de progreso.
   */
  public interface ComposeCallback {
    Context getContext();
    void setMaxProgress(int max);
    void advanceProgress();
  }

  /**
   * Elimina los ficheros temporales de composicion.
   */
  private void clearTemporaryFiles() {
    deleteTemporaryFiles(null);
  }
  
  private void deleteTemporaryFiles(File zip) {
    
    try {
      
      File [] lista_temporales = new File(Constants.shoppingCartPath + java.io.File.separator).listFiles();
      
      if (lista_temporales != null) {
        
        for (File tmp : lista_temporales) {
          
          if (tmp.isFile() && tmp.getName().startsWith("TMP_") && tmp.getName().endsWith(".composer")) {
            if (!tmp.delete()) Utilities.logDebug(getClass().getName(), ">>  No se ha eliminado el temporal: " + tmp.getAbsolutePath());
          }
          
        }
        
      }
      
      if (zip != null && zip.exists()) {
        if (!zip.delete()) Utilities.logDebug(getClass().getName(), ">>  No se ha eliminado el ZIP temporal: " + zip.getAbsolutePath());
      }
      
    } catch (Exception e) {
      Utilities.logErrorWithThrowable(getClass().getName(), "Limpiando ficheros.", e);
      ReportSender.getInstance().reportError("CM_C_Clear", 'W', getClass().getName() + ".load", "zip: " + ((zip == null) ? "NO_FILEZIP" : zip.getAbsolutePath()), e);
    }
  }
  
  private class ImagePortion {

    protected String   path;
    protected int      rotation, offsetX, offsetY, imageWidth, imageHeight, cropWidth, cropHeight;
    protected float    scaleX, scaleY;
    protected boolean  scaleToFit = true;
    
    private HashMap<String, String>  regionCache = new HashMap<>();

    private boolean calculatePortionValues(JSONObject properties) {
      
      try {
      
        // The part after the 12-character "GoogleFotos-" prefix is the media id. Its base URL is
        // cached so that decodePortion does not have to resolve it again.
        if (path.startsWith("GoogleFotos-")) {
          
          final PrintItem album = new PrintItem(0, path.substring(12), 0, 0, 0);
          
          imageWidth  = album.getWidth();
          imageHeight = album.getHeight();
          
          if (regionCache.get(path) == null) {
            regionCache.put(path, album.getBaseUrl());
          }
          
        } else {
          
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true; // no decodificamos los datos, solo el header
          BitmapFactory.decodeFile(path, options);
      
          imageWidth  = options.outWidth;
          imageHeight = options.outHeight;
      
        }
      
      
        // argumentos formales
        cropWidth  = properties.getJSONObject("IMAGE").getInt("WIDTH");
        cropHeight = properties.getJSONObject("IMAGE").getInt("HEIGHT");
        offsetX = properties.getJSONObject("IMAGE").getInt("X");
        offsetY = properties.getJSONObject("IMAGE").getInt("Y");
      
        // completo valores
        int realWidth, realHeight;
        // The crop and offsets refer to the image after rotation, so at 90 or 270 degrees the
        // width and height are swapped before clamping.
        if (rotation == 0 || rotation == 180) {
          realWidth  = imageWidth;
          realHeight = imageHeight;
        } else {
          realWidth  = imageHeight;
          realHeight = imageWidth;
        }
      
        // A crop size of 0 means up to the image edge; e.g. width 4000 with X=1000 gives 3000.
        // Crops that run past the edge are cut back the same way.
        if (cropWidth == 0) cropWidth = realWidth - offsetX;
        if (cropHeight == 0) cropHeight = realHeight - offsetY;

        if ((offsetX + cropWidth) > realWidth) cropWidth = realWidth - offsetX;
        if ((offsetY + cropHeight) > realHeight) cropHeight = realHeight - offsetY;
      
        // escala
        if (cropWidth == properties.getInt("WIDTH") && cropHeight == properties.getInt("HEIGHT")) {
        
          scaleX = scaleY = 1f;
        
        } else {
        
          scaleX = (float) properties.getInt("WIDTH") / cropWidth;
          scaleY = (float) properties.getInt("HEIGHT") / cropHeight;

        
          // The larger of the two scales is used so the crop covers the frame and overflow gets
          // clipped. Masks disable this, so each axis is stretched on its own.
          if (scaleToFit) {
            scaleX = scaleX > scaleY ? scaleX : scaleY; // mas grande (para adaptar)
            scaleY = scaleX;
          }                                                
        }

      } catch (Exception e) {
      
        Utilities.logErrorWithThrowable(getClass().getName(), "Error calculando coordenadas porciones.", e);
        ReportSender.getInstance().reportError("CM_IP_InitialValues", 'W', getClass().getName() + ".calculateInitialValues", "imagen: " + properties.toString(), e);
        return false;
      }

      return true;
    
    }

    
    public void setScaleToFit(boolean value) {
      scaleToFit = value;
    }
  
    public Bitmap getPortion(Context context, int xOffset, int yOffset, int xEnd, int yEnd) throws IOException {

      // decodificamos region imagen
      int xLeftPoint, xRightPoint, yTopPoint, yBottomPoint;
    
      // translacion de coordenadas si hay que tener en cuenta la escala
      float finalWidth  = xEnd - xOffset;
      float finalHeight = yEnd - yOffset;

      // Output coordinates are mapped back into source pixels by dividing by the scale. The start
      // is rounded down and the end rounded up so the decoded region covers the whole target; e.g.
      // scale 2 and xOffset 5 gives 2.5, which rounds to 3, and since 3*2 > 5 it drops to 2.
      if (scaleX != 1f || scaleY != 1f) {
        xLeftPoint   = Math.round((float) xOffset / scaleX);
        yTopPoint    = Math.round((float) yOffset / scaleY);
        xRightPoint  = Math.round((float)  xEnd  / scaleX);
        yBottomPoint = Math.round((float)  yEnd  / scaleY);

        if (xLeftPoint * scaleX > (float) xOffset) xLeftPoint--;      // evitamos error de redondeo
        if (yTopPoint * scaleY > (float) yOffset) yTopPoint--;        // evitamos error de redondeo
        if (xRightPoint * scaleX < (float) xEnd) xRightPoint++;       // nos aseguramos de rellenar toda la parte deseada
        if (yBottomPoint * scaleY < (float) yEnd) yBottomPoint++;     // nos aseguramos de rellenar toda la parte deseada
   
      } else {
        xLeftPoint = xOffset;
        yTopPoint = yOffset;
        xRightPoint = xEnd;
        yBottomPoint = yEnd;
      }
    
      // calculamos coordenadas en bruto
      xLeftPoint   += offsetX;
      xRightPoint  += offsetX;
      yTopPoint    += offsetY;
      yBottomPoint += offsetY;
    
      // rotamos si es necesario
      switch (rotation) {
        // The crop and offset are expressed in the rotated image, while decodeRegion works on the
        // file as stored, so the rectangle is mapped back. For 90 and 270 degrees the output width
        // and height also swap.
        case 0:
          break;
        case 90:
          int xTmp = xLeftPoint;
          xLeftPoint = yTopPoint;
          yTopPoint = imageHeight - xRightPoint;
          xRightPoint = yBottomPoint;
          yBottomPoint = imageHeight - xTmp;
          xTmp = (int) finalWidth;
          //noinspection SuspiciousNameCombination
          finalWidth = finalHeight;
          finalHeight = xTmp;
          break;
        case 180:
          xTmp = imageWidth - xLeftPoint;
          xLeftPoint = imageWidth - xRightPoint;
          xRightPoint = xTmp;
          xTmp = imageHeight - yTopPoint;
          yTopPoint = imageHeight - yBottomPoint;
          yBottomPoint = xTmp;
          break;
        case 270:
          xTmp = xLeftPoint;
          xLeftPoint = imageWidth - yBottomPoint;
          yBottomPoint = xRightPoint;
          xRightPoint = imageWidth - yTopPoint;
          yTopPoint = xTmp;
          xTmp = (int) finalWidth;
          //noinspection SuspiciousNameCombination
          finalWidth = finalHeight;
          finalHeight = xTmp;
          break;
        // Any rotation other than 0/90/180/270 gives an empty region, which makes the decode fail
        // and draws nothing for that photo.
        default:
          // rotacion no soportada
          xLeftPoint = 0;
          yTopPoint = 0;
          xRightPoint = 0;
          yBottomPoint = 0;
          break;
      }
    
      // corregimos error redondeo
      while ((float) (xRightPoint - xLeftPoint) * scaleX < finalWidth) xRightPoint++;
      while ((float) (yBottomPoint - yTopPoint) * scaleY < finalHeight) yBottomPoint++;

      if (xRightPoint > imageWidth) xRightPoint = imageWidth;
      if (yBottomPoint > imageHeight) yBottomPoint = imageHeight;

      Utilities.logDebug(getClass().getName(), "getPortion: " + path + " (r:" + rotation + ")");
      Utilities.logDebug(getClass().getName(), "getPortion: " + xLeftPoint + "," + yTopPoint + " " + xRightPoint + "," + yBottomPoint + " (" + (xRightPoint - xLeftPoint) + "x" + (yBottomPoint - yTopPoint) + ")");

      Bitmap b = decodePortion(context, path, xLeftPoint, yTopPoint, xRightPoint, yBottomPoint, regionCache);
      if (b == null) return null;

      // escalamos si es necesario
      if  (scaleX != 1f || scaleY != 1f) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        // The scale is applied before the rotation because scaleX and scaleY were computed for the
        // unrotated region's axes, and the two are equal whenever scaleToFit is set.
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
      }
      
      // rotamos si es necesario
      if (rotation != 0) {
        final Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
      }

      Utilities.logDebug(getClass().getName(), "getPortion obtained: " + finalWidth + "x" + finalHeight + " (" + b.getWidth() + "x" + b.getHeight() + ")");
      return b;
    }
  
    public boolean loadImage(JSONObject properties, Context context) {
    
      String tmp;

      try {

        // verificamos que existe el archivo original
        path = properties.getJSONObject("IMAGE").getString("FILENAME");
        // An empty FILENAME counts as success with no image loaded. Callers filter these out
        // before this is reached.
        if (path.length() == 0) return true;

        if (!path.startsWith("GoogleFotos-") && !new File(path).exists()) {

          // la imagen pudo haber sido escogida de assets y haberse modificado
          // correspondientemente

          String layoutImage = "LAYOUTS_IMAGES" + java.io.File.separator + path;
          // A missing path is treated as a layout asset name; e.g. "a.png" is looked up as
          // "LAYOUTS_IMAGES/a_prnt.png", then as the same name with an .img extension, and then
          // downloaded, trying the localized "_<lang>_prnt.png" first.
          if (layoutImage.endsWith(".png")) {
            layoutImage = layoutImage.substring(0, layoutImage.lastIndexOf("."));
          }

          layoutImage += "_prnt.png";

          if (context == null) {
            Utilities.logError(getClass().getName(), "No existe fichero de imagen seleccionado (1): " + path);
            ReportSender.getInstance().sendReport2("CM_IP_Load_NoContext", 'E', getClass().getName() + ".load", "imagen: " + properties.toString());
            return false;
          }

          tmp = new Constants().getNoAssetDir(context, "system" + java.io.File.separator) + layoutImage;

          if (!new File(tmp).exists()) {

            // probamos con la extension .img
            tmp = tmp.substring(0, tmp.length() - 3) + "img";

            if (!new File(tmp).exists()) {

              // Hay que descargarla
              final String remoteImage = layoutImage.substring(layoutImage.indexOf(java.io.File.separator) + 1);

              // primero probamos con la version localizada de la imagen
              String downloaded = new Utilities().downloadImageFile(context, "layout_images", remoteImage.replace("_prnt.png", "_" + Locale.getDefault().getLanguage().toLowerCase() + "_prnt.png"), false);

              // si ha dado error, buscamos el que no tiene localizacion
              if (downloaded == null) {
                downloaded = new Utilities().downloadImageFile(context, "layout_images", remoteImage, false);
              }

              if (downloaded == null || !new File(downloaded).exists()) {
                Utilities.logError(getClass().getName(), "No existe fichero de imagen seleccionado (2): " + path);
                ReportSender.getInstance().sendReport2("CM_IP_Load_NoFile", 'E', getClass().getName() + ".load", "imagen: " + properties.toString());
                return false;
              }

              path = downloaded;
            } else {

              path = tmp;
            }
          } else {

            path = tmp;
          }
        }

        // obtenemos los valores de rotacion
        rotation = (properties.getJSONObject("IMAGE").has("ROTATIONS") ? properties.getJSONObject("IMAGE").getInt("ROTATIONS") : 0)
                    + (properties.has("ROTATIONS") ? properties.getInt("ROTATIONS") : 0);
        // This normalizes the sum of the image and frame rotations into 0..359, assuming each one
        // is already within a single turn.
        if (rotation < 0) rotation += 360;
        if (rotation >= 360) rotation -= 360;

        // A portion whose sizes failed to compute is reported as not loaded.
        return calculatePortionValues(properties);

      } catch (Exception e) {
      
        Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando informacion imagen page.", e);
        ReportSender.getInstance().reportError("CM_IP_Load", 'W', getClass().getName() + ".load", "imagen: " + properties.toString(), e);
        return false;
      }
    }
  }

  /**
   * Clase para calculo interno de background.
   */
  private class BackgroundLayer extends ImagePortion {

    private Integer backgroundColor;
    
    private boolean loadColor(JSONObject background) {
      
      try {
        backgroundColor = Color.argb(background.getInt("ALPHA_I"), 
                                     background.getInt("RED_I"), background.getInt("GREEN_I"), background.getInt("BLUE_I"));
         
        Utilities.logDebug(getClass().getName(), "  Background: " + background.getInt("ALPHA_I") + ", " + background.getInt("RED_I") + ", " + background.getInt("GREEN_I") + ", " + background.getInt("BLUE_I") + " (" + backgroundColor + ")");
  
      } catch (Exception e) {
      
        Utilities.logErrorWithThrowable(getClass().getName(), "Error creando imagen plana para background.", e);
        ReportSender.getInstance().reportError("CM_BG_GetColor", 'W', getClass().getName() + ".load", "background: " + ((background != null) ? background.toString() : "NO_BACKGROUND"), e);
        return false;
      }
      
      return true;  
    }
    
    /**
     * The background is scaled to cover the page. The overflow is then trimmed according to the
     * alignment, and the offset is converted back to source pixels because getPortion adds it
     * before scaling; e.g. an overflow of 200 at scale 2 centred gives 100, which becomes 50.
     */
    private boolean calculateInitialValues(int width, int height, JSONObject align) {
   
      String vAlign, hAlign;
      
      try {
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // no decodificamos los datos, solo el header
        BitmapFactory.decodeFile(path, options);
     
        imageWidth  = options.outWidth;
        imageHeight = options.outHeight;

        // calculamos las escalas pertinentes para ajustar a las dimensiones indicadas
        if (imageWidth != width || imageHeight != height) {
          
          scaleX = (float) width / imageWidth;
          scaleY = (float) height / imageHeight;
          
          scaleX = scaleX > scaleY ? scaleX : scaleY; // mas grande (para adaptar)
          scaleY = scaleX;
          
        } else {
          
          scaleX = scaleY = 1;
        }

        // valores ajustados a escala
        int finalImageWidth  = Math.round(imageWidth * scaleX);
        int finalImageHeight = Math.round(imageHeight * scaleY);

        // argumentos formales
        if (finalImageWidth > width || finalImageHeight > height) {

          vAlign = (align != null && align.has("align_v")) ? align.getString("align_v") : "CENTER";
          hAlign = (align != null && align.has("align_h")) ? align.getString("align_h") : "CENTER";

          // completo valores
          if (!vAlign.equals("TOP")) offsetY = finalImageHeight - height;    // BOTTOM
          if (vAlign.equals("CENTER")) offsetY /= 2;                         // CENTER
          if (!hAlign.equals("LEFT")) offsetX = finalImageWidth - width;     // RIGHT
          if (hAlign.equals("CENTER")) offsetX /= 2;                         // CENTER
          
          // si hemos alterado a escala original, ajustamos nuevamente el offset con la escala calculada anteriormente
          if (scaleX != 1f || scaleY != 1f) {
            offsetX = (int) ((float) offsetX / scaleX);
            offsetY = (int) ((float) offsetY / scaleY);
          }   
         
        } else {           
          offsetX = offsetY = 0;
        }

      } catch (Exception e) {
      
        Utilities.logErrorWithThrowable(getClass().getName(), "Error calculando coordenadas porciones.", e);
        ReportSender.getInstance().reportError("CM_BG_InitialValues", 'W', getClass().getName() + ".calculateInitialValues", "w:" + width + ", h:" + height + ", align: " + ((align != null) ? align.toString() : "NOT_ALIGN"), e);
        return false;
      }
          
      return true;
    }

    public BackgroundLayer() {
      super();
      path = null;
    }
    
    public boolean loadBackground(Context context, JSONObject background, int width, int height) {
    
      JSONObject align;

      try {
        
        // A missing background defaults to opaque white.
        if (background == null) {
        
          background = new JSONObject();

          // establecemos a blanco
          background.put("RED_I", 255);
          background.put("GREEN_I", 255);
          background.put("BLUE_I", 255);
          background.put("ALPHA_I", 255);

          background.put("filename", "[COLOR]");
        }
        
        // obtenemos path background
        if (background.has("filename") && !background.getString("filename").equals("[COLOR]")) {
          
          path = new Utilities().getImageFile(context, "background", "xdroid_" + background.getString("filename") + "_prnt" + "." + background.getString("extensio_composer"));

          Utilities.logDebug(getClass().getName(), "  Background: " + path);

          if (!new File(path).exists()) {
            Utilities.logError(getClass().getName(), "Error cargando background, no existe path: " + path);
            return false;
          }
        
          // preparamos el align
          align = background.has("ALIGN") ? background.getJSONObject("ALIGN") : new JSONObject();
          if (!background.has("ALIGN")) {
            align.put("align_v", "CENTER");
            align.put("align_h", "CENTER");
          }

          if (!calculateInitialValues(width, height, align)) return false;
        
        } else {
        
          // es un fondo de color
          if (!loadColor(background)) return false;
          
        }

      } catch (Exception e) {
      
        Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando informacion background.", e);
        ReportSender.getInstance().reportError("CM_BG_Load", 'W', getClass().getName() + ".load", "w:" + width + ", h:" + height + ", " + ((background != null) ? background.toString() : "NO_BACKGROUND"), e);
        return false;
      }

      return true;
    }
    
    @Override
    public Bitmap getPortion(Context context, int xOffset, int yOffset, int xEnd, int yEnd) throws IOException {

      // si solo tiene color seleccionado, creamos un bitmap del mismo color
      if (path ==  null) {
        Bitmap b = Bitmap.createBitmap(xEnd - xOffset, yEnd - yOffset, Bitmap.Config.ARGB_8888);
        (new Canvas(b)).drawColor(backgroundColor);
        return b;
      }
      
      return super.getPortion(context, xOffset, yOffset, xEnd, yEnd);
    }
  }

  private Bitmap decodePortion(Context context, String path, int xLeftPoint, int yTopPoint, int xRightPoint, int yBottomPoint, HashMap<String,String> regionCache) throws IOException {
    
    InputStream is;
    
    Utilities.logDebug(getClass().getName(), "--- pedro, path: " + path);
    
    // abrimos el stream del archivo
    try {
      
      // Google photos are streamed from their base URL with "=d" appended; the URL is resolved
      // once per path and cached in regionCache.
      if (path.startsWith("GoogleFotos-")) {

        if (regionCache.get(path) == null) {
          
          final PrintItem album = new PrintItem(0, path.substring(12), 0, 0, 0);
          
          is = BitmapLoader.openUrlStream(album.getBaseUrl() + "=d");
          regionCache.put(path, album.getBaseUrl());
          
        } else {

          is = BitmapLoader.openUrlStream(regionCache.get(path) + "=d");

        }
      } else {

        is = context.getContentResolver().openInputStream(Uri.fromFile(new File(path)));

      }
      
    } catch (Exception fnfe) {
     
      Utilities.logErrorWithThrowable(getClass().getName(), "WARNING: creando el IS del path", fnfe);
      ReportSender.getInstance().reportError("CM_IP_NotISException", 'W', getClass().getName() + ".makePageComposer_GetImagePortion", "Excepcion FileNotFoundException creando el IS del path: " + path, fnfe);
      return null;  
    }
    
    if (is == null) {
      Utilities.logError(getClass().getName(), "WARNING: el IS del path es null");
      ReportSender.getInstance().sendReport2("CM_IP_NotISNull", 'W', getClass().getName() + ".makePageComposer_GetImagePortion", "El IS es null, del path: " + path);
      return null;
    }  
      
    // Creamos la instancia para el bitmapregion     
    BitmapRegionDecoder brd;
     
    try {
      
      brd = BitmapRegionDecoder.newInstance(is, false);
      
    } catch (Exception e) {
      
      Utilities.logErrorWithThrowable(getClass().getName(), "WARNING: creando el newInstance del bitmap", e);
      ReportSender.getInstance().reportError("CM_IP_NotNewInstanceException", 'W', getClass().getName() + ".makePageComposer_GetImagePortion", "Excepcion IOException creando el newInstance del bitmap para el path: " + path, e);
      return null;
    }
    
    if (brd == null) {
      Utilities.logError(getClass().getName(), "WARNING: el newInstance devuelve null");
      ReportSender.getInstance().sendReport2("CM_IP_NotNewInstanceNull", 'W', getClass().getName() + ".makePageComposer_GetImagePortion", "El newInstance devuelve null, es decir, la imagen no puede decodificarse, del path: " + path);
      return null;
    }
     
    // creamos la parte
    Bitmap b;    
    
    try {

      Utilities.logDebug(getClass().getName(), "medidas brd: " + brd.getWidth() + "x" + brd.getHeight());

      b = brd.decodeRegion(new Rect(xLeftPoint, yTopPoint, xRightPoint, yBottomPoint), null);

    } catch (Exception e) {
    
      Utilities.logErrorWithThrowable(getClass().getName(), "WARNING: Excepcion del decodeRegion del bitmap", e);
      ReportSender.getInstance().reportError("CM_IP_NotDecodeRegionException", 'W', getClass().getName() + ".makePageComposer_GetImagePortion", "Excepcion IllegalArgumentException creando el decodeRegion del bitmap para el path: " + path, e);
      return null;
    }
    
    if (b == null) {
      Utilities.logError(getClass().getName(), "WARNING: el decodeRegion devuelve null");
      ReportSender.getInstance().sendReport2("CM_IP_NotDecodeRegionNull", 'W', getClass().getName() + ".makePageComposer_GetImagePortion", "El decodeRegion devuelve null, es decir, la imagen no puede decodificarse, del path: " + path);
      return null;
    }
    
    // cerramos stream del archivo
    is.close();
    
    // devolvemos
    return b;
  }

  private void saveJpeg(String path, Bitmap b) throws IOException {
  
    FileOutputStream fos = new FileOutputStream(path);
    b.compress(COMPRESS_FORMAT, 90, fos);
    fos.flush();
    fos.close();
  }

  
  /**
   * Resuelve el path completo de una composicion dentro del directorio de
   * composiciones. No verifica la existencia del path (si el path ya viene
   * con el directorio, no se formatea).
   * @param composition Nombre de la composicion a formatear
   * @return Path completo con la extension .json, NULL si no se ha podido crear el directorio base.
   */
  private String resolveCompositionPath(String composition, int type) {
    
    String newComposition;
  
    // verificamos si existe directorio
    newComposition = Constants.libraryPath;
    // Only the last directory level is created, so if the parent is missing this returns null.
    if (!(new File(newComposition).exists()) && !((new File(newComposition)).mkdir())) {
      Utilities.logError(getClass().getName(), "Error creando directorio base para las composiciones [" + newComposition + "].");
      return null;
    }
      
    // preparamos formato
    if (!composition.startsWith(File.separator)) composition = newComposition + File.separator + composition;
    
    if (!composition.endsWith(".json")) composition += ".json";
    
    return composition;
  }
  
  /**
   * Calcula el precio de una composicion teniendo en cuaenta tambien las ofertas vigentes a partir de la informacion de precios
   * almacenada en la composicion actual.
   * @param priceInfo Json con la informacion de lineas de precios y ofertas del producto
   * @param pages Numero de paginas para el calculo de precio. Pasar -1 para no sumar paginas adicionales.
   * @return array de objetos:  <BR><li>precio base</li><li>precio con oferta, si hay oferta vigente (indicado en la fecha). De otro modo devuelve => 0</li><li>fecha fin de vigencia de la oferta, si la hay. De lo contrario, devuelve => "" (string vacio)</li>. NULL si error.
   */
  public Object[] calculatePrices(JSONObject priceInfo, int pages) {

    // variables temporales
    int    basePages;
    double basePrice, finalBasePrice, aditionalPrice, finalAditionalPrice;
    String dateExpireOffer;

    try {

      basePages           = priceInfo.getInt("PAGES_BASE");
      basePrice           = priceInfo.getDouble("BASE");
      finalBasePrice      = priceInfo.getDouble("BASE_OFFER");
      aditionalPrice      = priceInfo.getDouble("ADDITIONAL");
      finalAditionalPrice = priceInfo.getDouble("ADDITIONAL_OFFER");
      dateExpireOffer     = priceInfo.getString("DATAEXPIRE_OFFER");

      // completamos base + incremento paginas
      if (pages != -1) basePrice += (pages - basePages) * aditionalPrice;

      // comprobamos si hay fecha de oferta
      boolean noOffer = (dateExpireOffer.length() == 0 || Integer.parseInt(dateExpireOffer) == 0);

      if (!noOffer) {

        // verifico fecha oferta
        final int
                ano = Calendar.getInstance().get(Calendar.YEAR),
                mes = 1 + Calendar.getInstance().get(Calendar.MONTH),
                dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);  // 1 es el primer dia del mes

        final String fechaHoy = "" + ano + (mes < 10 ? "0" : "") + mes + (dia < 10 ? "0" : "") + dia;

        noOffer = (dateExpireOffer.length() != 0 && Long
                .valueOf(dateExpireOffer) < Long.valueOf(fechaHoy));
      }

      // completamos precio final
      if (noOffer) {

        finalBasePrice = 0f;
        dateExpireOffer = "";

      } else {

        // completamos base + incremento paginas final
        if (pages != -1) finalBasePrice += (pages - basePages) * finalAditionalPrice;
      }

    } catch (Exception e) {
      Utilities.logErrorWithThrowable(getClass().getName(), "Error calculando precios.", e);
      return null;
    }

    // The result is [base price, offer price or 0, expiry or ""], all worked out from the same
    // page count.
    return new Object[]{ basePrice, finalBasePrice, dateExpireOffer };
  }
  
  /**
   * Comprueba si en la composicion pasada por parametro hay fotos que ya no existen.
   * @param composition Nombre de la composicion a revisar
   * @return TRUE si falta alguna foto, FALSE en caso contrario.
   */
  public boolean cleanDeletedPhotos(Activity act, String composition, int type) {
	
	return cleanDeletedPhotosFromComposition(act, composition, type, false);
  
  }
  
  public boolean cleanDeletedPhotosFromComposition(Activity act, String composition, int type, boolean createNewComposition) {

    JSONObject      composer;
    final String[]  sections = {"COVER", "INSIDE", "BACKCOVER"};
    boolean         clean = true;
    
    HashMap<String, String> cacheHM = new HashMap<>();
    List<String> deleteList = new ArrayList<>();
    
    try {
    
      // leemos la composicion
      lastComposition = null;
      new Utilities();
      composer = readCompositionJson(composition, type);

      // buscamos fotos no existentes en todas las paginas y limpiamos la referencia al JSON de la composicion
      for (int s = 0; s <  sections.length; s++) {
        
        if (!composer.has(sections[s])) continue;
       
        final JSONArray page = composer.getJSONArray(sections[s]);

        // The loops run backwards by index, but nothing is removed while iterating; missing local
        // files only have their name blanked, and only when createNewComposition is set.
        for (int p = page.length() - 1; p >= 0; p--) {
          
          if (page.getJSONObject(p).has("FOTOS")) {

            final JSONArray photo = page.getJSONObject(p).getJSONArray("FOTOS");

            for (int f = photo.length() - 1; f >= 0; f--) {
            
              final JSONObject foto = photo.getJSONObject(f);
            
              // verificamos la existencia de la foto y si no existe la borramos del JSON
              if (!foto.has("IMAGE") || 
              	!foto.getJSONObject("IMAGE").has("FILENAME") ||
              	foto.getJSONObject("IMAGE").getString("FILENAME").length() <= 0 ) 
              	continue;
            
              String fileNameFoto = foto.getJSONObject("IMAGE").getString("FILENAME");
            
            
              // Google ids are collected once each; cacheHM maps each prefixed name to "true", and
              // an id reported missing later turns to "false".
              if (fileNameFoto.startsWith("GoogleFotos-")){
            	
              	if(!cacheHM.containsKey(fileNameFoto)) {
              		cacheHM.put(fileNameFoto, "true");
              		deleteList.add(fileNameFoto.substring(12));
              	}

              } else {
               
                if (!(new File(foto.getJSONObject("IMAGE").getString("FILENAME")).exists())) {
                  clean = false;
                  if (createNewComposition) foto.getJSONObject("IMAGE").put("FILENAME", "");
                }
              }       
            }
          }

          // los fondos sin fichero se marcan como fondo de color
          if (page.getJSONObject(p).has("BACKGROUNDS")) {
            final JSONObject pageBackground = page.getJSONObject(p).getJSONObject("BACKGROUNDS");
            if (!pageBackground.has("filename")) pageBackground.put("filename", "[COLOR]");
          }
        }
      } // del sections
      
      // revisamos si las fotos siguen en Google Photos, en bloques de 50
      try {
    	  // The ids are checked in batches of at most 50. Each result item is matched to an id by
    	  // its position, so the service has to return items in the same order as the request.
    	  for(int i=0; i < deleteList.size(); ) {
    		  int init = i;
    		  int end;
    		  int rest = deleteList.size() - i;
    		  if (rest > 50) {
    			  end = i + 50;
    			Utilities.logDebug(getClass().getName(), "Comprobacion existencia fotos Google de " + init + " a " + end);
        		  ItemList2 enlist = GooglePhotosAuth.service.batchGetMediaItems(deleteList.subList(init, end));
        		  i = end;
        		  for(ValuePair item : enlist.getItemsList()){
        			  	String key = deleteList.get(init);
        			  	init++;
    					if(!item.hasSecond()){
    						Utilities.logDebug(getClass().getName(), "Foto eliminada de Google Photos: " + key);
    						key = "GoogleFotos-" + key;
    						if(cacheHM.containsKey(key)) {
    							cacheHM.put(key, "false");
    							Utilities.logDebug(getClass().getName(), "Colocamos a FALSE en el hashmap : " + key);
    						}	            						
    						clean = false;
    					}
    				}
    		  } else {
    			  end=deleteList.size();
    			  Utilities.logDebug(getClass().getName(), "Comprobacion existencia fotos Google de " + init + " a " + end);
        		  ItemList2 enlist = GooglePhotosAuth.service.batchGetMediaItems(deleteList.subList(init, end));
        		  i = end;
        		  for(ValuePair item : enlist.getItemsList()){
        			  	String key = deleteList.get(init);
        			  	init++;
    					if(!item.hasSecond()){
    						Utilities.logDebug(getClass().getName(), "Foto eliminada de Google Photos: " + key);
    						key = "GoogleFotos-" + key;
    						if(cacheHM.containsKey(key)) {
    							cacheHM.put(key, "false");
    							Utilities.logDebug(getClass().getName(), "Colocamos a FALSE en el hashmap : " + key);
    						}	            						
    						clean = false;
    					}
    				}
    		  }
    	  }    	  
      } catch (GoogleApiException e) {
    	    Utilities.logErrorWithThrowable(getClass().getName(), "Excepci\u00f3n API accediendo a las propiedades de Google Photos para un pack de fotos. Hacemos un SignInForzado", e);
    	    e.printStackTrace();
    	    if(act != null) {
            	if(act.getLocalClassName().indexOf("ShoppingCartChooseProduct") >= 0) {
            		((ShoppingCartChooseProduct) act).startGoogleSignIn();
            	}
            	if(act.getLocalClassName().indexOf("HomeEditAlbum") >= 0) {
            		((HomeEditAlbum)act).startGoogleSignIn();
            	}
            	if(act.getLocalClassName().indexOf("ShoppingCartMain") >= 0) {
            		((ShoppingCartMain)act).startGoogleSignIn();
            	}
            }	    	    
      } catch (Exception e) {
            Utilities.logErrorWithThrowable(getClass().getName(), "Excepci\u00f3n GENERICA accediendo a las propiedades de Google Photos para un pack de fotos. Hacemos un SignInForzado", e);
            e.printStackTrace();
            if(act != null) {
            	if(act.getLocalClassName().indexOf("ShoppingCartChooseProduct") >= 0) {
            		((ShoppingCartChooseProduct) act).startGoogleSignIn();
            	}
            	if(act.getLocalClassName().indexOf("HomeEditAlbum") >= 0) {
            		((HomeEditAlbum)act).startGoogleSignIn();
            	}
            	if(act.getLocalClassName().indexOf("ShoppingCartMain") >= 0) {
            		((ShoppingCartMain)act).startGoogleSignIn();
            	}
            }
      } // Google

      // limpiamos del JSON las fotos que ya no estan en Google Photos
      if (createNewComposition) {
          for (int s = 0; s <  sections.length; s++) {
            if (!composer.has(sections[s])) continue;
            final JSONArray page = composer.getJSONArray(sections[s]);

            for (int p = page.length() - 1; p >= 0; p--) {

              if (!page.getJSONObject(p).has("FOTOS")) continue;
              final JSONArray photo = page.getJSONObject(p).getJSONArray("FOTOS");

              for (int f = photo.length() - 1; f >= 0; f--) {

                final JSONObject foto = photo.getJSONObject(f);

                if (!foto.has("IMAGE") ||
                    !foto.getJSONObject("IMAGE").has("FILENAME") ||
                    foto.getJSONObject("IMAGE").getString("FILENAME").length() <= 0 )
                  continue;

                String fileNameFoto = foto.getJSONObject("IMAGE").getString("FILENAME");


                if (fileNameFoto.startsWith("GoogleFotos-")){

            	  Utilities.logDebug(getClass().getName(), "Foto Google : " + fileNameFoto);
              
            	  if(cacheHM.containsKey(fileNameFoto) && cacheHM.get(fileNameFoto).indexOf("false") != -1) {
            		  Utilities.logDebug(getClass().getName(), "Eliminamos en el JSON : " + fileNameFoto);
                      foto.getJSONObject("IMAGE").put("FILENAME", "");
            	  }
              }
             }
           }
          } // del sections
      }

      lastComposition = composer;
      
    } catch (Exception ecn) {
    		Utilities.logErrorWithThrowable(getClass().getName(), "Error buscando imagenes eliminadas en '" + composition + "'.", ecn);
    }  	    

    // The method returns true when any photo is missing. If reading fails, lastComposition stays
    // null and false is returned.
    return !clean;
  }

  /**
   * Copia la composicion pasada por parametro a una composicion nueva junto con su imagen asociada.
   * @param old_composition Nombre de la composicion a copiar
   * @return TRUE si se ha copiado correctamente, FALSE en caso contrario.
   */
  public boolean copyComposition(String old_composition) {
    
  	// composiciones existentes
  	String composition = resolveCompositionPath(old_composition, 0);
    if (composition == null) return false;
        
    if (!(new File(composition).exists())) {
      // Composition files are looked for first in the library path and then in the shopping cart
      // path, by replacing the path segment.
      composition = composition.replace("compositions", "shoppingCart");
      if (!(new File(composition).exists())) {
        Utilities.logError(getClass().getName(), "Error, fichero de composicion no existe: " + composition + "[" + 0 + "]");
        return false;
      }
    }
    
    // obtenemos un nuevo nombre de composicion
    String nombre = new java.io.File(composition).getName();
    // The new name reuses the single characters at positions 1 and 3 of the old file name as the
    // product and order ids, so it only carries over ids that are one character long.
    String new_composition = buildCompositionName(String.valueOf(nombre.charAt(1)), String.valueOf(nombre.charAt(3)));
    
    new_composition = resolveCompositionPath(new_composition, 0);
    if (new_composition == null) return false;
    
    
     
    // hay que copiar el json y le imagen asociada (.img)
    Utilities utils = new Utilities();
    if (utils.copyFile(composition, new_composition)) {

      old_composition = composition.substring(0, composition.lastIndexOf(".")) + ".img";
      if (new java.io.File(old_composition).exists() && !utils.copyFile(old_composition, new_composition.substring(0, new_composition.lastIndexOf(".")) + ".img"))
        return false;

      return true;
    }
    
    return false;
  }

  
  /**
   * Verifica la existencia de al menos una composicion guardada en la libreria.
   * @return TRUE si existe al menos una, FALSE en caso contrario.*/
  public boolean hasSavedCompositions() {
    
    String compositions[];
    
    compositions = (new File(Constants.libraryPath)).list(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        return name.endsWith(".json");
      }      
    });
  
    return compositions != null && compositions.length > 0;   
  }
  
  /**
   * Comprueba los archivos existentes asociados al identificador dado.
   * @param product_mask Mascara de id del producto que se quiere listar.
   * @return Array de strings con los nombres de archivo encontrados del sistema. **/
  public String[] listCompositionsFor(final String product_mask) {

    File dir;
    java.util.ArrayList<String> entries;
    String[] result;
    
    // directorio de coposiciones
    dir = new File(Constants.libraryPath);
    
    // listado ficheros producto compatible.
    final String part_1 = "P" + product_mask;
    
    // dir.list returns null when the directory is missing, which is treated as an empty listing.
    final String[] names = dir.list(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        return (name.startsWith(part_1) & name.endsWith(".json"));
      }      
    });
    entries = (names == null) ? new java.util.ArrayList<String>() : new java.util.ArrayList<>(java.util.Arrays.asList(names));

    // ordenamos el array (mas viejo a mas joven)
    if (entries.size() > 1)
      Collections.sort(entries, (String lhs, String rhs) -> {
        
      // The date is taken from a fixed position: 18 characters ending just before ".json", as
      // built by buildCompositionName, so a product or order id of any length sorts correctly.
      String fecha_lhs = lhs.substring(lhs.length() - 23, lhs.length() - 5);
      String fecha_rhs = rhs.substring(rhs.length() - 23, rhs.length() - 5);
      
      return fecha_lhs.compareTo(fecha_rhs);
      
    });
    
    // devolvemos
    if (entries.size() == 0) {
      result = new String[] {};
      
    } else {      
      result = entries.toArray(new String[] {""});
    }
    
    return result;
  } 
  
  /**
   * Forma un nombre de composicion con las macros resueltas.
   * @param id_producto ID del producto.
   * @param id_pedido   ID del pedido asignado al producto.
   * @return Nombre de la composicion formada.
   */
  public String buildCompositionName(String id_producto, String id_pedido) {
     
    String    compositionName;
    final int[]     current = new int[] {    
      Calendar.getInstance().get(Calendar.YEAR),
      Calendar.getInstance().get(Calendar.MONTH) + 1,
      Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
      Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
      Calendar.getInstance().get(Calendar.MINUTE),
      Calendar.getInstance().get(Calendar.SECOND),
      Calendar.getInstance().get(Calendar.MILLISECOND)    
    };
    
    
    // This builds P<product>O<order>D followed by yyyyMMddHHmmss and 3-digit milliseconds, which
    // is 18 digits of the time. Each field is read from a separate Calendar, so the values can
    // come from different instants near a rollover.
    compositionName = 
      "P" + id_producto + 
      "O" + id_pedido +
      "D" + current[0] + ((current[1] < 10) ? "0" : "") + current[1] + 
                         ((current[2] < 10) ? "0" : "") + current[2] +     // dia
                         ((current[3] < 10) ? "0" : "") + current[3] +     // hora
                         ((current[4] < 10) ? "0" : "") + current[4] +     // minuto 
                         ((current[5] < 10) ? "0" : "") + current[5] +     // segundo 
                         ((current[6] < 100) ? "0" : "") + ((current[6] < 10) ? "0" : "") + current[6];   // milisegundos
        
    return compositionName;
  }
  
  public File composeAlbumPages(ComposeCallback callback, File path, JSONObject composition) {
    return composeAlbumPagesRotated(callback, path, composition, 0f);
  }
  
  /**
   * Componemos la imagen que corresponde al producto seleccionado/composicion.
   * @param callback Callback de notificacion de progreso de generacion.
   * @param path Path donde almacenar la imagen.
   * @param composition Composicion de la que se obtiene la definicion de la imagen final.
   * @param rotation Grados de rotacion a aplicar a cada trozo (0 sin rotacion).
   * @return File con la informcion de la imagen que se ha componido exitosamente, NULL si error.  
   */
  public File composeAlbumPagesRotated(ComposeCallback callback, File path, JSONObject composition, float rotation) {

    BackgroundLayer    background;
    ArrayList<ImagePortion>  portions;
    CalendarBitmapRenderer   calendar;
    Bitmap                   b;
    Canvas                   c;
    JSONArray photos, imageGrids, texts;
    int photoNumber, gridNumber, textNumber;

    final String output_dir = Constants.shoppingCartPath + java.io.File.separator;
    
    String output_file;
    File   result;
    
    // creamos el directorio de trabajo
    if (!(new java.io.File(output_dir)).exists()) {
      Utilities.logDebug(getClass().getName(), "Creacion directorio para imagen: " + output_dir);
      if (!(new java.io.File(output_dir)).mkdir()) {
        ReportSender.getInstance().sendReport2("CM_C_MkDirs", 'E', getClass().getName() + ".makePageComposer", "!! Error creando directorio " + output_dir + " !!");         
        return null;
      }
    }

    background = new BackgroundLayer();
    portions   = new ArrayList<>();
    calendar   = new CalendarBitmapRenderer();
    // The hint to collect garbage before allocating large bitmaps is best-effort only.
    System.gc();
    
    // realizamos un primer descarte de imagenes
    try {

      photos = new JSONArray(); 
      
      int fotos = (composition.has("FOTOS")) ? composition.getJSONArray("FOTOS").length() : 0;
      for (int j = 0; j < fotos ; j++) {
      	
      	// Photos with an empty FILENAME are dropped here, so indexes in photos differ from indexes
      	// in the composition's FOTOS array. A photo with no IMAGE object throws and aborts the
      	// whole compose.
      	if (composition.getJSONArray("FOTOS").getJSONObject(j).getJSONObject("IMAGE").getString("FILENAME").length()> 0) {
      		photos.put(composition.getJSONArray("FOTOS").getJSONObject(j));
      	}
      }
      
      photoNumber = photos.length();
      imageGrids = composition.has("MONTH_GRIDS") ? composition.getJSONArray("MONTH_GRIDS") : new JSONArray();
      gridNumber = imageGrids.length();
      texts = (composition.has("TEXTS")) ? composition.getJSONArray("TEXTS") : new JSONArray();
      textNumber = texts.length();
      
      // agrupamos las mascaras en las fotos
      if (composition.has("MASKS")) {
      	
      	ArrayList<JSONObject> masks_inside = new ArrayList<>();
      	ArrayList<JSONObject> masks_outside = new ArrayList<>();
      	
      	JSONArray masks = composition.getJSONArray("MASKS");
      	
      	int fsize = masks.length();
      	
        for (int m = 0; m < fsize; m++) {
        	JSONObject aux = masks.getJSONObject(m);
        	aux.put("IS_MASK", true);      
        	// mascaras segun indepth
        	if(masks.getJSONObject(m).getInt("IN_DEPTH")==1) masks_inside.add(aux);
        	else masks_outside.add(aux);
        }
         
        if (fsize > 0) {
        	
        	Comparator<JSONObject> compare_by_order = (JSONObject o1, JSONObject o2) -> {
            int  val1, val2;
            
            try {
              val1 = o1.getInt("ORDER");
              val2 = o2.getInt("ORDER");
            } catch (Exception e) {
              Utilities.logErrorWithThrowable(getClass().getName(), "Error ordenando mascaras.", e);
              return 0;
            }
            
            // Subtracting the two ORDER values can overflow when they are far apart. The
            // comparator returns 0 when ORDER is missing.
            return val1 - val2;            
          };
        	
          Collections.sort(masks_inside, compare_by_order);
          Collections.sort(masks_outside, compare_by_order);
        } 

        // Inserting each mask at index 0 reverses the sorted order, so among the depth-1 masks the
        // one with the highest ORDER ends up first and is drawn underneath the others.
        // The depth-1 masks, in that reversed order, are placed before all the photos.
        JSONArray reordered = new JSONArray();
        Collections.reverse(masks_inside);
        for (JSONObject item : masks_inside) {
        	// mascaras con profundidad 1 se colocan en la primera posicion
        	reordered.put(item);
        } 
        for (int k = 0; k < photos.length(); k++) reordered.put(photos.get(k));
        photos = reordered;
      	for (JSONObject item : masks_outside) {
      		// el resto de mascaras se añaden al "final"
      		photos.put(item);
        } 
        
      	photoNumber = photos.length();

      }
      
      // configuramos numero de eventos
      callback.setMaxProgress(photoNumber + 1 + gridNumber + 16 + 1);
      
      // cargamos informacion Background
      if (!background.loadBackground(callback.getContext(), 
                                     composition.has("BACKGROUNDS") ? composition.getJSONObject("BACKGROUNDS") : null,
                                     composition.getInt("WIDTH"), 
                                     composition.getInt("HEIGHT"))) {
        
        return null;
      }
      
      callback.advanceProgress();
      
      for (int f = 0; f < photoNumber; f++) {
      	
      	ImagePortion i;      		
      	boolean add = true;  		
      		
      	// las mascaras no se escalan para ajustar
          if (photos.getJSONObject(f).getJSONObject("IMAGE").getString("FILENAME").length() > 0) {
              i = new ImagePortion();
              if (photos.getJSONObject(f).has("IS_MASK") && photos.getJSONObject(f).getBoolean("IS_MASK")) {
              	i.setScaleToFit(false);
              }
              add = i.loadImage(photos.getJSONObject(f), callback.getContext());
          } else {
          	  i=null;
            add = false;
          }
        
        if (add) {
          portions.add(i);
        } else {
        	Utilities.logDebug("Load de imagen", "Incluimos null en el array de imagenes, pues la imagen no existe.");
          // A null is added so that portions stays aligned by index with photos. The drawing loop
          // looks pieces up by photo index and skips the null entries.
          portions.add(null);
        }
        callback.advanceProgress();
      }
      
    } catch (Exception e) {
      
      ReportSender.getInstance().reportError("CM_C_MkPreImages", 'E', getClass().getName() + ".makePageComposer", "Error pre-generando imagenes minimas.", e);
      clearTemporaryFiles();
      return null;
    }
    
    // extraemos por trozos la imagen resultante (2 columnas x 8 filas)
    final Integer[] rows = new Integer[2],   // ancho de cada columna
                    cols = new Integer[8];   // alto de cada fila
    // The array named rows holds the two column widths and cols holds the eight row heights; the
    // names are swapped relative to their meaning, and the joining loop further down relies on
    // that same swapped use.
    int total_alto,  // alto total
        total_ancho; // ancho total
    int salvado = 0; // trozos guardados
    
    try {
    
      int pos_i,      // posicion actual en horizontal
          pos_j,      // posicion actual en vertical
          width_tmp,  // ancho trozo
          height_tmp; // alto trozo
      
      total_ancho = composition.getInt("WIDTH");
      total_alto  = composition.getInt("HEIGHT");


      // establecemos rejilla
      rows[0] = total_ancho / 2 + ((total_ancho % 2 > 0) ? 1 : 0);
      // The first column takes the odd pixel, so the two widths always add up to the page width;
      // e.g. width 2001 gives 1001 and 1000.
      rows[1] = total_ancho - rows[0];

      // Every row but the last gets the rounded-up height and the last row takes whatever remains;
      // e.g. height 1001 gives seven rows of 126 and a last row of 119. For very small heights the
      // last row can come out zero or negative.
      cols[0] = total_alto / 8 + ((total_alto % 8 > 0) ? 1 : 0);
      height_tmp = cols[0];
      for (int i = 1; i < (cols.length - 1); i++) { 
        height_tmp += cols[0];
        cols[i] = cols[0];
      }
      cols[cols.length - 1] = total_alto - height_tmp;
      
      
      // recorremos la matriz de imagenes
      pos_j = 0;
      for(int i = 0; i < 8; i++) {
      	
        // reseteamos
      	pos_i =  0; 
        height_tmp = cols[i];
      	
        for(int j = 0; j < 2; j++) {
                           
          width_tmp  = rows[j];
          // The page is cut into a 2-column by 8-row grid and each piece is rendered and saved on
          // its own, so only one piece bitmap (plus the decoded regions it needs) is held in
          // memory at a time instead of the whole page.
          final int end_i = pos_i + width_tmp;   // limite horizontal del trozo
          final int end_j = pos_j + height_tmp;  // limite vertical del trozo
          
          callback.advanceProgress();

          // creamos la foto en bruto
          b = Bitmap.createBitmap(width_tmp, height_tmp, Bitmap.Config.ARGB_8888);
          
          c = new Canvas(b);  // hacemos el canvas de la imagen resultado
          
          // dibujamos el background
          final Bitmap bi_background = background.getPortion(callback.getContext(), pos_i, pos_j, end_i, end_j);
          if (bi_background != null) c.drawBitmap(bi_background, 0, 0, null);

          

          // dibujamos las fotos y calendario
          for (int f = 0; f < photoNumber + gridNumber; f++) {
            final JSONObject picture = (f < photoNumber ? photos.getJSONObject(f) : imageGrids.getJSONObject(f - photoNumber));
                        
            // cargamos informacion calculada
            int x = picture.getInt("X");
            int y = picture.getInt("Y");
            int w = picture.getInt("WIDTH");
            int h = picture.getInt("HEIGHT");
            
            // comprobamos que la imagen realmente entra en la parte calculada, de lo contrario pasamos a la siguiente
            if (x >= end_i || (x + w) <= pos_i || y >= end_j || (y + h) <= pos_j) continue;
            
            // calculamos el offset del origen de la imagen
            int offset_x = (x > pos_i) ? 0 : pos_i - x;
            int offset_y = (y > pos_j) ? 0 : pos_j - y;
            
            // calculamos el ancho y alto de la parte con que quedaria la imagen dentro de los limites de la parte actual
            if ((x + w) >= end_i)  w = end_i  - x;
            if ((y + h) >= end_j) h = end_j - y;
            
            if (f < photoNumber) {

              if (portions.get(f) != null) {
                
                // nos basamos en la informacion de la imagen obtenida anteriormente
                final Bitmap bi_image = portions.get(f).getPortion(callback.getContext(), offset_x, offset_y, w, h);
                
                if (bi_image != null)
                  c.drawBitmap(bi_image, (x > pos_i ? x - pos_i : 0), (y > pos_j ? y - pos_j : 0), null);
              }
              
            } else {
              
              // es una foto de calendario
              Utilities.logDebug(getClass().getName(), "CALENDAR : [" + offset_x + "," + offset_y + " " + w + "x" + h + "] >> [" + (x > pos_i ? x - pos_i : 0) + "," + (y > pos_j ? y - pos_j : 0) + "]");
              // The Rect is built as (left, top, right, bottom), so here w and h act as the right
              // and bottom edges in picture coordinates.
              calendar.drawFromJson(picture, new Rect(offset_x, offset_y, w, h), b, new Point(x > pos_i ? x - pos_i : 0, y > pos_j ? y - pos_j : 0));
            }
          }
          
          // dibujamos los textos
          for (int f = 0; f < textNumber; f++) {
            
            final JSONObject aux_text = texts.getJSONObject(f);

            if (aux_text.getString("TEXT").length() <= 0) continue;
            
            // cargamos informacion calculada
            int x = aux_text.getInt("X");
            int y = aux_text.getInt("Y");
            int w = aux_text.getInt("WIDTH");
            int h = aux_text.getInt("HEIGHT");
            
            // verificamos que se dibuja esta parte solo si es visible
            if (x >= end_i || (x + w) <= pos_i || y >= end_j || (y + h) <= pos_j) continue;
            
            final String aux_text_text = aux_text.getString("TEXT");
            final String aux_text_text_backgroundCol = aux_text.getJSONObject("FONT").getString("BGCOLOR");
            final String aux_text_text_textCol = aux_text.getJSONObject("FONT").getString("FORECOLOR");
            final String[] bgColor = aux_text_text_backgroundCol.split(",");
            final String[] frColor  = aux_text_text_textCol.split(",");
            
            final Rect b_text = new Rect();
            final Paint paint = new Paint();
            
            // si transparencia es mayor de 0 -> hay relleno
            if (Integer.parseInt(bgColor[3]) > 0) {
              paint.setStyle(Paint.Style.FILL_AND_STROKE);
              paint.setColor(Color.argb(Integer.parseInt(bgColor[3]), Integer.parseInt(bgColor[0])  // alfa, rojo
                  , Integer.parseInt(bgColor[1]), Integer.parseInt(bgColor[2])));  // verde, azul
                  
              c.drawRect(x - pos_i, y - pos_j, x + w - pos_i, y + h - pos_j, paint);
            }

            // escribimos texto
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.createFromFile(TextSelector.getFontPath(aux_text.getJSONObject("FONT").getString("NAME"))));
            float textSize = TextSelector.fitTextSize(paint.getTypeface(), aux_text_text, aux_text.getJSONObject("FONT").getInt("SIZE"), w, h);
            paint.setTextSize(textSize);            
            paint.setColor(Color.argb(Integer.parseInt(frColor[3]), Integer.parseInt(frColor[0])  // alfa, rojo
                    , Integer.parseInt(frColor[1]), Integer.parseInt(frColor[2])));  // verde, azul
             
            paint.getTextBounds(aux_text_text, 0, aux_text_text.length(), b_text);

            // dibujamos el texto desde la esquina superior de la caja
            c.drawText(aux_text_text, x + b_text.left / 2 - pos_i, y + (0 - b_text.top) - pos_j, paint);
          }
               
          

          // The rotation is applied to each piece on its own, not to the whole page, so it only
          // lines up when the pieces are joined in reverse order, as below.
          if (rotation != 0f) {

          	salvado += 1;
          	
              Matrix matrix = new Matrix();
              matrix.postRotate(rotation);
              b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                  
              // guardamos los trozos con el orden cambiado
              saveJpeg(output_dir + "TMP_PARTE" + (16 - salvado) + ".composer", b);
              
          } else {
            // guardamos los trozos
            saveJpeg(output_dir + "TMP_PARTE" + salvado++ + ".composer", b);
          }
          
          // Recycling each piece before the next one is created keeps peak memory near a single
          // piece.
          b.recycle();
          b = null;
          c = null;
          pos_i += width_tmp;
        }
        pos_j += height_tmp;
      }
      
      
    } catch (Exception e) {
      ReportSender.getInstance().reportError("CM_C_PrcImages", 'E', getClass().getName() + ".makePageComposer", "Error procesando miniaturas.", e);      
      clearTemporaryFiles();
      return null;
    }
    

    // verificamos la existencia del directorio donde debe ponerse la
    // imagen resultante
    if ((!path.exists()) && (!path.mkdirs())) 
    {
        ReportSender.getInstance().sendReport2("CM_C_MkDirs", 'E', getClass().getName() + ".makePageComposer", "Error creando directorios [" + path.getAbsolutePath() + "]");
        return null;
    }

    // juntamos los trozos en un ZIP o en un IMG dependiendo de si esta 
    // puesto el IMAGE_COMPOSITION_ONE_PIECE
    if ((Boolean) Constants.getConfigItem("IMAGE_COMPOSITION_ONE_PIECE", Boolean.FALSE)) 
    {
     
      callback.advanceProgress();
      
      output_file = path.getAbsolutePath() + java.io.File.separator + "IMG.img";
          
      // The one-piece mode allocates the full-page ARGB bitmap, 4 bytes per pixel, which is
      // exactly the memory the piece-by-piece rendering otherwise avoids.
      b = Bitmap.createBitmap(total_ancho, total_alto, Bitmap.Config.ARGB_8888);
      c = new Canvas(b);
      
      if (rotation != 0f) {

        // los trozos se guardaron en orden inverso, invertimos tambien la rejilla
        java.util.Collections.reverse(java.util.Arrays.asList(cols));
        java.util.Collections.reverse(java.util.Arrays.asList(rows));
      }
      
      // recorremos la matriz de imagenes para juntar los trozos ordenadamente
      int pos_i, pos_j = 0, partidor = 0;
      for(int i = 0; i < cols.length; i++) {
      	
        // reseteamos
      	pos_i =  0; 
      	
        for(int j = 0; j < rows.length; j++){
          // Every TMP_PARTE file from 0 to 15 has to exist at this point. If a file cannot be
          // decoded, decodeFile returns null and drawBitmap fails with no catch around it.
          c.drawBitmap(BitmapFactory.decodeFile(output_dir + "TMP_PARTE" + partidor + ".composer"), pos_i, pos_j, null);
          pos_i += rows[j];
          partidor++;
        }
        pos_j += cols[i];
      }
      
      // generamos la imagen completa
      try {
        saveJpeg(output_file, b);
      } catch (Exception e) {
        ReportSender.getInstance().reportError("CM_C_PrcImages", 'C', getClass().getName() + ".makePageComposer", "Error generando imagen de una sola pieza [" + output_file + "].", e);      
        clearTemporaryFiles();
        return null;
      }
      
      b.recycle();
      
    } else {
      
      // generamos un zip con los trozos      
      output_file = path.getAbsolutePath() + java.io.File.separator + "IMG.ZIP";
      
      ZipOutputStream zos;
      int partidor = 0;
      
      try {
        zos = new ZipOutputStream(new FileOutputStream(output_file));  
      } catch (Exception e) {
        ReportSender.getInstance().reportError("CM_C_OpenZIP", 'C', getClass().getName() + ".makePageComposer", "Error abriendo ZIP: " + output_file, e);
        clearTemporaryFiles();
        return null;
      }
  
        
      try {
      
        FileInputStream fich;
        int             bufferSize;
        byte            buffer[];
        
        callback.advanceProgress();
        
        // salvado is the number of pieces saved, so the ZIP gets one entry per piece, named
        // parteN.jpg with the same index as its temporary file.
        for(; partidor < salvado; partidor++){
          fich = new FileInputStream(output_dir + "TMP_PARTE" + partidor + ".composer");
          zos.putNextEntry(new ZipEntry("parte" + partidor + ".jpg"));   
            
          // available() only sizes the read buffer, capped at 1 MiB. The loop stops at the first
          // read that returns 0 or -1.
          bufferSize = fich.available();
          if((bufferSize > 0) && (bufferSize <= 1048576)){
            buffer = new byte[bufferSize];
          } else {
            buffer = new byte[1048576];
          }
          bufferSize = fich.read(buffer, 0, buffer.length);
          while (bufferSize > 0) {
              zos.write(buffer, 0, bufferSize);
              bufferSize = fich.available();
              if((bufferSize > 0) && (bufferSize <= 1048576)){
                buffer = new byte[bufferSize];
              } else {
                buffer = new byte[1048576];
              }
              bufferSize = fich.read(buffer, 0, buffer.length);
          }
          zos.closeEntry();
          
          fich.close();
        }
        
        zos.flush();
        zos.close();
      
      } catch (Exception e) {
        
        // cerramos el stream si esta en un estado no valido
        try { zos.close(); } catch (Exception e1) 
        { Utilities.logErrorWithThrowable(getClass().getName(), "Error cerrando flujo ZIP: " + output_file, e1); }
        ReportSender.getInstance().reportError("CM_C_MkZIP", 'E', getClass().getName() + ".makePageComposer", "Error Generando ZIP (" + partidor + ").", e);
        // The partial ZIP is removed together with the temporary pieces, so a failed run never
        // leaves an IMG.ZIP behind.
        deleteTemporaryFiles(new File(output_file));
        return null;
      }
      
     }
    
    // limpiamos informacion temporal
    clearTemporaryFiles();
    
    result = new File(output_file);
    return result;
  }

  /**
   * Carga el texto con la definicion de una composicion.
   * @param composition Nombre de la composicion a cargar.
   * @return String con la definicion completa de la composicion.  */
  public String readCompositionText(String composition, int type) {
    
    String result = null;
    
    try {
      composition = resolveCompositionPath(composition, type);
      if (composition == null) {
        return null;
        
      } else if (!(new File(composition).exists())) {
        composition = composition.replace("compositions", "shoppingCart");
        if (!(new File(composition).exists())) {
          Utilities.logError(getClass().getName(), "Error, fichero de composicion no existe: " + composition + "["+type+"]");
          return null;
        }
      }
      
      Utilities u = new Utilities();
      result = u.readFile(composition);
    
    } catch (Exception e) {
      Utilities.logErrorWithThrowable(getClass().getName(), "Error leyendo composicion de fichero: " + composition, e);
    }
  
    return result;
  }

  /**
   * Carga el JSON con la definicion de una composicion.
   * @param composition Nombre de la composicion a cargar.
   * @return Object configuracion de la composicion  */
  public JSONObject readCompositionJson(String composition, int type) {
    
    JSONObject result = null;
    
    try {
      composition = resolveCompositionPath(composition, type);
      if (composition == null) {
        return null;
        
      } else if (!(new File(composition).exists())) {
        composition = composition.replace("compositions", "shoppingCart");
        if (!(new File(composition).exists())) {
          Utilities.logError(getClass().getName(), "Error, fichero de composicion no existe: " + composition + "["+type+"]");
          return null;
        }
      }
      
      Utilities u = new Utilities();
      result = u.readJsonFile(composition);
    
    } catch (Exception e) {
      Utilities.logErrorWithThrowable(getClass().getName(), "Error leyendo composicion de fichero: " + composition, e);
    }
  
    return result;
  } 
  
  /**
   * Carga el bitmap con la imagen asociada a una composicion.
   * @param composition Nombre de la composicion a cargar.
   * @param max_width Ancho maximo de la imagen que se cargara.
   * @param max_height Alto maximo de la imagen que se cargara.
   * @return Bitmap con la composicion cargada. En caso de no existir la imagen se devuelve 'null'  */
  public Bitmap loadCompositionImage(String composition, int type, int max_width, int max_height) {
    
    composition = resolveCompositionPath(composition, type);
    if (composition == null) {
      return null;
    }
    
    String composition_image = composition.substring(0, composition.lastIndexOf(".")) + ".img";
    
    if (!(new File(composition_image).exists())) {
      composition_image = composition_image.replace("compositions", "shoppingCart");
      if (!(new File(composition_image).exists())) {
        return null;
      }       
    }
    
    return BitmapLoader.getBitmap(composition_image, max_width, max_height);
  }
  
  /**
   * Elimina una composicion guardada con todos sus recursos asociados.
   * @param composition Nombre de la composicion a eliminar
   * @return TRUE si se ha encontrado y eliminado la composicion correctamente, FALSE en caso contrario.
   */
  public boolean deleteComposition(String composition, int type) {
  
    
    try {
      composition = resolveCompositionPath(composition, type);
      if (composition == null) 
        return false;
      else if (!(new File(composition).exists())) {
        composition = composition.replace("compositions", "shoppingCart");
        if (!(new File(composition).exists())) {
          Utilities.logError(getClass().getName(), "Error, fichero de composicion no existe: " + composition + "["+type+"]");
          return false;
        }       
      }       
      
      // hay que eliminar toda la imagen
      if (!(new File(composition).delete()))
      {
        composition = composition.replace("compositions", "shoppingCart");
        if (!(new File(composition).delete()))
        {
          Utilities.logError(getClass().getName(), "Error, fichero de composicion no ha podido ser eliminado: " + composition + "["+type+"]");
          return false;
        }       
      }
      
      composition = composition.substring(0, composition.lastIndexOf(".")) + ".img";
      
      if (!(new File(composition).exists()))
      {
        composition = composition.replace("compositions", "shoppingCart");
        if (!(new File(composition).exists())) {
          Utilities.logError(getClass().getName(),"Error eliminando la imagen de una composicion, no se encuentra: " + composition);
          return true;
        }       

        if (!(new File(composition).delete()))
          Utilities.logError(getClass().getName(),"Error eliminando la imagen de una composicion: " + composition);
        return true;
      }
      
      // hay que eliminar toda la imagen
      if(!(new File(composition).delete()))
        Utilities.logError(getClass().getName(),"Error eliminando la imagen de una composicion (2): " + composition);     
        
    } catch (Exception e) {
      Utilities.logError(getClass().getName(), "Error eliminando composicion [" + composition + "][" + type + "]");
      return false;
    }
    
    return true;
  }
  
  /**
   * Guarda las definiciones JSON y el Bitmap asociado a una definicion de una composicion en disco en el path asociado.
   * @param composition Nombre de la composicion a salvar. Puede especificarse tambien el path completo donde almacenar.
   * @param JSONdef Definicion JSON de la composicion a guardar.
   * @param bm Bitmap con la imagen asociada a la composicion a guardar, o 'null'.
   */
  public boolean saveComposition(String composition, 
				 String JSONdef, Bitmap bm, int type) {

    String compositionPath;
	      
    try {

      compositionPath = resolveCompositionPath(composition, type);
      if (compositionPath == null) return false;

      FileOutputStream
        fos = new FileOutputStream(compositionPath);

      fos.write(JSONdef.getBytes());

      fos.flush();
      fos.close();

      Utilities.logDebug(getClass().getName(), "  -- WRITE COMPOSITION: Composicion guardada: " + compositionPath);
        
    } catch (Exception e) {
      Utilities.logErrorWithThrowable(getClass().getName(), "Error escribiendo composicion en disco.", e);
      return false;
    }
    
    // guardamos la imagen bitmpa asignada a la composicion
    if (bm != null) {
      
      try {
      
        final String imagePath = compositionPath.substring(0, compositionPath.lastIndexOf(".")) + ".img";
        
        FileOutputStream
            fos = new FileOutputStream(imagePath);

          // The preview image is saved as JPEG at quality 50, while composed pieces use quality
          // 90.
          bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
          fos.flush();
          fos.close();

          Utilities.logDebug(getClass().getName(), "  -- WRITE COMPOSITION: Imagen comopsicion guardada: " + imagePath);  
      
      } catch (Exception e) {
        Utilities.logErrorWithThrowable(getClass().getName(), "Error guardando imagen de la composicion.", e);
      }
    }
    
    // actualizamos informacion de numero de paginas en la tabla
    if (type == 1) {
      
      try {
      
        // leemos informacion de la composicion
        JSONObject json = new JSONObject(JSONdef);
        int covers[] = new int[] {
          (json.has("COVER_PAGES")) ? json.getInt("COVER_PAGES") : 0,
          (json.has("INSIDE_PAGES")) ? json.getInt("INSIDE_PAGES") : 0,
          (json.has("BACKCOVER_PAGES")) ? json.getInt("BACKCOVER_PAGES") : 0
        };
      
        // actualizamos
        ContentValues values = new ContentValues();
        values.put("cover", covers[0]);
        values.put("insides", covers[1]);
        values.put("backcover", covers[2]);
      
        int update = DatabaseManager.getInstance().getTable((short) 8).update(
          values, 
          "path=?", 
          new String[] { composition }); 
      
        Utilities.logDebug(getClass().getName(), "  -- WRITE COMPOSITION: paginas album actualizadas a " + covers[0] + ", " + covers[1] + ", " + covers[2] + " [" + composition + "](" + update + ")");   
      
        // obtenemos ID de registro
        final String id_in_cart[][] = DatabaseManager.getInstance().getTable((short) 8).query(
          new String[] { "id" }, 
          "path=?", 
          new String[] { composition }, 
          null);
      
        if (id_in_cart == null) {
          Utilities.logError(getClass().getName(), "Error obteniendo ID registro del carrito para el album: " + composition);
        
        } else {
        
          // actualizamos numero ficheros
          values.clear();
          values.put("numFicheros", covers[0] + covers[1] + covers[2]);
          // The file count is the sum of the three page counts, written to the first matching cart
          // record.
          update = DatabaseManager.getInstance().getTable((short) 6).update(values, "id=?", new String[] { id_in_cart[0][0] });
          Utilities.logDebug(getClass().getName(), "  -- WRITE COMPOSITION: actuatlizado total ficheros " + (covers[0] + covers[1] + covers[2]) + " [" + id_in_cart[0][0] + "](" + update + ")");

        }       
      
      } catch (Exception e) {
        Utilities.logErrorWithThrowable(getClass().getName(), "Error guardando informacio de la composicion guardada en el carrito.", e);
      }
    }
    
    // OK
    return true;
  }
}
