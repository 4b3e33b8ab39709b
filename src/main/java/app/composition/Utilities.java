/*
 * Groups the app's helpers: screen orientation from a width/height ratio, logging gated by
 * Constants.debuggable, resource lookup by name, view teardown, file copying and reading, JSON
 * loading, image download into a local cache, and runtime permission requests. copyFile and
 * downloadImageFile report failures through the logging methods here and return false or null
 * instead of throwing. The file and JSON readers open a stream and hand it to readStreamTrimmed,
 * which reads it fully and closes it.
 */
package app.composition;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilities {

  /**
   * Classifies by width/height ratio with a 10% band around 1 counted as square; for example
   * 1920x1080 gives 1.78 and 'h', 1080x1920 gives 0.56 and 'v', 1000x1000 gives 1.0 and 's'. A
   * zero height gives Infinity ('h') for a positive width, and NaN ('s') for a zero width, since
   * NaN fails both comparisons.
   */
  public static synchronized char orientation(float anchoPantalla, float altoPantalla) {
    float rel = anchoPantalla / altoPantalla;
    if (rel > 1.1f) {
      return 'h'; // Horizontal
    } else if (rel < 0.9f) {
      return 'v'; // Vertical
    } else {
      return 's'; // Square
    }
  }

  /* ----------------------------------------------------------------------------- *\
                        Sacamos los datos del LogCat
  \* ----------------------------------------------------------------------------- */
  public static void logDebug(String tag, String texto) {
    if (Constants.debuggable) {
      Log.d(tag, texto);
    }
  }

  public static void logError(String tag, String texto) {
    logErrorWithThrowable(tag, texto, null);
  }

  /**
   * The message is always logged; the stack trace is added only in debuggable builds, so release
   * logs carry the text alone.
   */
  public static void logErrorWithThrowable(String tag, String texto, Throwable tr) {
    if (tr == null) {
      Log.e(tag, texto);
    } else {
      if (Constants.debuggable) { // La muestra
        Log.e(tag, texto, tr);
      } else { // Solo muestra el mensaje
        Log.e(tag, texto);
      }
    }
  }

  /**
   * Logcat truncates long entries, so text is split into 4000-character chunks: 9000 characters
   * log as 4000 under the tag, then 4000 and 1000 under the tag plus "...". Both arguments must be
   * non-null, as length() is called on each.
   */
  public static void logInfo(String tag, String texto) {
    if (tag.length() == 0)
      tag = "Utilidades.LogInfo";
    if (texto.length() > 4000) {
      Log.i(tag, texto.substring(0, 4000));

      texto = texto.substring(4000);
      while (texto.length() > 4000) {
        Log.i(tag + "...", texto.substring(0, 4000));
        texto = texto.substring(4000);
      }
      // The last chunk gets the continuation tag too, but only when the text was split.
      tag += "...";
    }

    Log.i(tag, texto);

  }

  static public int getResourceId(Context ctx, String theType, String name) {
    int result_id;

    String pack_name = "@" + theType + "/" + name;

    result_id = ctx.getResources()
        .getIdentifier(pack_name, theType, ctx.getPackageName());
    return result_id;
  }

  /**
   * Libera los recursos asociados a este drawable y los hijos contenidos en los viewgroups
   */
  static public void unbindDrawables(View view) {
    // Walks the tree depth-first, children last to first, clearing each background's callback so
    // drawables no longer reference their views, before the group is emptied.
    if (view != null) {
      if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
      }
      if (view instanceof ViewGroup) {
        for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
          unbindDrawables(((ViewGroup) view).getChildAt(i));
        }

        // AdapterView subclasses throw from removeAllViews, so the failure is logged and the walk
        // of the remaining siblings continues.
        try {
          ((ViewGroup) view).removeAllViews();
        } catch (Throwable e) {
          logErrorWithThrowable("Utilidades.unbindDrawables", "No se ha podido hacer un removeAllViews", e);
        } // Try
      }
    }
  }

  /**
   * Synchronized so concurrent callers do not interleave file writes; the file is overwritten, not
   * appended, and nothing happens outside debuggable builds.
   */
  static public synchronized void writeInDebug(String archivo, String texto) {
    if (Constants.debuggable == false)
      return;

    try {
      final File outFile = new File(Constants.debugPath + File.separator + archivo);
      if (!outFile.getParentFile().exists()) {
        // A failed mkdirs is only logged; the write below then fails and is reported by the catch.
        if (!outFile.getParentFile().mkdirs()) {
          logDebug(Utilities.class.getName(), "Error creando directorios: ["
              + outFile.getParentFile().getAbsolutePath() + "]");
        } // IF
      } // IF

      final FileOutputStream output = new FileOutputStream(outFile);
      output.write(texto.getBytes());
      output.flush();
      output.close();
    } catch (Exception e) {
      logErrorWithThrowable("Utilidades.writeInDebug", "Error escribiendo en debug:\n" + texto, e);
    } // Try
  }

  /**
   * Accepts an open FileInputStream or an existing path as source and an open FileOutputStream or
   * a path as target; any other type, null or empty path returns false. Both streams are closed
   * afterwards, including ones the caller passed in.
   */
  public boolean copyFile(Object source, Object target) {
    FileInputStream ois;
    FileOutputStream oos;

    if (source == null) {
      logError(getClass()
          .getName(), "Error copyFile, source es nulo.");
      return false;
    } else if (source instanceof FileInputStream) {
      ois = (FileInputStream) source;
    } else if (source instanceof String) {
      if (((String) source).length() == 0) {
        logError(getClass()
            .getName(), "Error copyFile, source no esta informado.");
        return false;
      } else if (new File((String) source).exists() == false) {
        logError(getClass()
            .getName(), "Error copyFile, source no existe (" + source + ").");
        return false;
      } else {
        try {
          ois = new FileInputStream((String) source);
        } catch (Exception e) {
          logError(getClass()
              .getName(), "Error copyFile, obteniendo input stream (" + source + ").");
          return false;
        }
      }
    } else {
      logError(getClass()
          .getName(), "Error copyFile, source objeto desconocido (" + source.toString() + ").");
      return false;
    }

    if (target == null) {
      logError(getClass()
          .getName(), "Error copyFile, target es nulo.");
      return false;
    } else if (target instanceof FileOutputStream) {
      oos = (FileOutputStream) target;
    } else if (target instanceof String) {
      if (((String) target).length() == 0) {
        logError(getClass()
            .getName(), "Error copyFile, target no esta informado.");
        return false;
      } else {
        try {
          oos = new FileOutputStream((String) target);
        } catch (Exception e) {
          logError(getClass()
              .getName(), "Error copyFile, obteniendo output stream (" + target + ").");
          return false;
        }
      }
    } else {
      logError(getClass()
          .getName(), "Error copyFile, target objeto desconocido (" + target.toString() + ").");
      return false;
    }

    try {
      int leido = 0;
      final byte mybuf[] = new byte[4096];
      // read returns -1 at end of stream, which ends the loop; a zero-length read writes nothing
      // and loops again.
      while (leido >= 0) {
        leido = ois.read(mybuf, 0, mybuf.length);
        if (leido > 0)
          oos.write(mybuf, 0, leido);
      }
      ois.close();
      oos.flush();
      oos.close();
      return true;
    } catch (Exception e) {
      logError(getClass()
          .getName(), "Error copiando fichero : " + source + " >> " + target);
      return false;
    }
  }

  /**
   * Lee el contenido de un stream
   */
  public String readStream(InputStream is) throws IOException {
    return readStreamTrimmed(is, true);
  }

  /**
   * Lee el contenido de un stream
   */
  public String readStreamTrimmed(InputStream is, boolean trim) throws IOException {
    // readLine drops line terminators, so the lines are joined with no separator between them.
    StringBuffer buffer = new StringBuffer();

    InputStreamReader isr = new InputStreamReader(is);
    BufferedReader r = new BufferedReader(isr);


    // Leemos el fichero
    String readLine;
    while ((readLine = r.readLine()) != null) {
      buffer.append(readLine);
    }

    // Nos lo cargamos
    r.close();
    isr.close();

    // Arreglamos el 'json'
    if (trim) {
      while ((buffer.charAt(0) != '{') && (buffer.charAt(0) != '[')) {
        buffer = new StringBuffer(buffer.substring(1));
      }
    }

    // Devolvemos el contenido
    return buffer.toString();
  }

  /**
   * Lee el contenido de un fichero
   */
  public String readFile(String filePath) throws IOException {
    return readStream(new FileInputStream(filePath));
  }

  /**
   * Lee el contenido de un fichero
   */
  public String readFileTrimmed(String filePath, boolean trim) throws IOException {
    return readStreamTrimmed(new FileInputStream(filePath), trim);
  }

  /**
   * Lee el contenido de un stream como un objeto 'JSON'
   */
  public JSONObject readJson(InputStream is) throws IOException, JSONException {
    // Input whose first bracket is '[' keeps it after trimming, and the JSONObject constructor
    // then throws JSONException.
    return new JSONObject(readStreamTrimmed(is, true));
  }

  /**
   * Lee el contenido de un fichero como un objeto 'JSON'
   */
  public JSONObject readJsonFile(String filePath) throws IOException, JSONException {
    return readJson(new FileInputStream(filePath));
  }

  /**
   * Obtiene una imagen, descargándola siempre del servidor
   *
   * @return La ruta local de la imagen, o null si ha fallado
   */
  public String getImageFile(Context ctx, String type, String imageName) {
    // Passes onlyLocal as false, so a cached copy never skips the server request.
    return downloadImageFile(ctx, type, imageName, false);
  }

  /**
   * Descarga un fichero
   */
  public String downloadImageFile(Context ctx, String type, String imageName, boolean onlyLocal) {

    // Variables
    JSONObject post = null;
    File localFile = null;

    // Obtenemos el directorio local
    try {
      localFile = new File(new Constants().getNoAssetDir(ctx, "themes_cache" + File.separator + imageName));
    } catch (Exception e) {
      logError(getClass()
          .getName(), "  Error obteniendo path ");
      localFile = null;
    }

    // Si ya tenemos el archivo y solo queremos el local, no lo descargamos
    if ((onlyLocal) && (localFile.exists()) && (localFile.canRead())) {
      return localFile.getPath();
    }

    try {
      String theUrl;
      try {
        // Falls back to the default base when the config lookup throws or, below, when it yields a
        // blank value.
        theUrl = (String) Constants.getConfigItem("URL_BASE", "http://mobile.appserver.example");
      } catch (Exception e) {
        logErrorWithThrowable(getClass()
            .getName(), "Error leyendo URL_BASE (usamos " + "http://mobile.appserver.example" + " por defecto)", e);
        theUrl = "http://mobile.appserver.example";
      } // Try

      // Puede haber cosas raras...
      if (theUrl.trim()
          .length() == 0) {
        logInfo(getClass()
            .getName(), "URL_BASE vacío, usamos " + "http://mobile.appserver.example" + " por defecto");
        theUrl = "http://mobile.appserver.example";
      }

      // Formamos la URL para descargar la imagen
      theUrl += Constants.getConfigItem("URL_GET_IMAGE", "/app/getImageApp.php");

      // Formamos la consulta
      post = new JSONObject();
      // The type and image name are sent as one JSON object, encrypted and posted as the "data"
      // form field.
      post.put("type", type);
      post.put("image", imageName);

      // hacemos la petición
      ConnectivityChecker http = new ConnectivityChecker();
      // When checkUrl does not return 1, no download happens. The cache path is still returned
      // when a file already exists there, and null otherwise.
      if (http.checkUrl(ctx, theUrl) == 1) {
        InputStream in = http.openStream(theUrl, null, "data=" + Constants.encryptParams(post));

        // Grabamos el fichero directamente en la localización final
        FileOutputStream out = new FileOutputStream(localFile);

        logDebug(getClass()
            .getName(), "Empezamos a descargar file: " + theUrl + " --- " + imageName);
        // available() sizes the buffer from what is already readable, with 4098 bytes when it
        // reports 0; readedTot counts blocks read, not bytes.
        int readed, readedTot = 0, packSize = in.available();
        if (packSize == 0) {
          packSize = 4098;
        }
        byte content[] = new byte[packSize];

        do {
          readed = in.read(content, 0, content.length);

          // Grabamos el bloque
          if (readed > 0) {
            out.write(content, 0, readed);
            readedTot++;

            // flush cada 10 bloques leidos
            if (readedTot % 10 == 0) {
              out.flush();
            }
          } // IF
        } while (readed > 0);

        // Si no se ha leido nada...
        if (readedTot == 0) {
          return null;
        }

        // Cerramos todo
        in.close();
        out.close();
      } // IF CHECK URL

      // Devolvemos el fichero en el directorio de caché
      return localFile.exists() ? localFile.getPath() : null;
    } catch (Exception e) {
      logErrorWithThrowable(getClass()
          .getName(), "Error descargando File: " + imageName, e);
      return null;
    }
  }

  public boolean requestPermission(Activity activity, String permission, int requestCode) {
    final String[] permissions = new String[1];
    permissions[0] = permission;
    return requestPermissions(activity, permissions, requestCode);
  }

  /**
   * Only permissions still denied are requested; the grant result arrives later through the
   * activity's permission callback.
   */
  public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
    final ArrayList<String> requestingPermissions = new ArrayList<String>();

    for (String checkPermission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, checkPermission) == PackageManager.PERMISSION_DENIED) {
        requestingPermissions.add(checkPermission);
      } // IF
    }
    if (requestingPermissions.size() > 0) {
      // The one-element array is filled directly when a single permission is missing; for more,
      // toArray allocates a larger array.
      String requestPermissions[] = requestingPermissions.toArray(new String[]{""});
      ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
    } // IF

    // True only when every permission was already granted, meaning the caller can proceed without
    // waiting for the callback.
    return (requestingPermissions.size() == 0);
  }
}
