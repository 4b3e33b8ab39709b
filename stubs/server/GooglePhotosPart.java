// Part of the stand-in server: the media host of the Google Photos stand-in (photos/). A media
// item's baseUrl is http://photos.invalid/photos/media?ID; "=wW-hH" after it gives the image scaled
// to fit in W x H (never larger than the file), "=wW-hH-c" the image cropped to W x H, and "=d" the
// file as it is. Only the last "=" option counts. An id that no file has gives 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import photos.PhotoFolder;

public class GooglePhotosPart implements HttpHandler {

    public static final String PATH = "/photos/media";

    private static final Pattern SIZE = Pattern.compile("w(\\d+)-h(\\d+)(-c)?");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        int eq = query == null ? -1 : query.indexOf('=');
        File file = PhotoFolder.find(eq < 0 ? String.valueOf(query) : query.substring(0, eq));
        if (file == null) {
            StandInServer.reply(ex, 404, new byte[0]);
            return;
        }
        String format = file.getName().toLowerCase().endsWith(".png") ? "png" : "jpeg";
        ex.getResponseHeaders().set("Content-Type", "image/" + format);
        String option = eq < 0 ? "d" : query.substring(query.lastIndexOf('=') + 1);
        // The file is sent with all its metadata in this stub, whereas Google's "=d" removes the
        // location metadata.
        if (option.equals("d")) {
            StandInServer.reply(ex, 200, Files.readAllBytes(file.toPath()));
            return;
        }
        Matcher m = SIZE.matcher(option);
        BufferedImage image = ImageIO.read(file);
        if (!m.matches() || image == null) {
            StandInServer.reply(ex, 400, new byte[0]);
            return;
        }
        int w = Math.max(1, Integer.parseInt(m.group(1)));
        int h = Math.max(1, Integer.parseInt(m.group(2)));
        boolean crop = m.group(3) != null;
        double scale = crop ? Math.max((double) w / image.getWidth(), (double) h / image.getHeight())
                : Math.min(1.0, Math.min((double) w / image.getWidth(), (double) h / image.getHeight()));
        int sw = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int sh = Math.max(1, (int) Math.round(image.getHeight() * scale));
        int outW = crop ? Math.min(w, sw) : sw;
        int outH = crop ? Math.min(h, sh) : sh;
        BufferedImage out = new BufferedImage(outW, outH, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, (outW - sw) / 2, (outH - sh) / 2, sw, sh, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, format, bytes);
        StandInServer.reply(ex, 200, bytes.toByteArray());
    }
}
