/*
 * Checks that VIA_EncriptaC's output, sent as a form field, comes through URL form decoding
 * unchanged and decrypts back to the original text, including non-ASCII characters and very short
 * inputs.
 */
package com.elneren.utilidades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VIA_EncriptaCTest {

    @Test
    public void roundTripThroughADataBodyThatIsNotUrlEncoded() throws Exception {
        VIA_EncriptaC cipher = new VIA_EncriptaC();
        // The text mixes characters that have a meaning in form bodies, a percent escape, and
        // non-ASCII letters.
        String text = "{\"texto\":\"a+b=c&d / e?f %20 \u00f1\u20ac\"}";
        String body = "data=" + cipher.encripta_VI('B', text);

        // A server that form-decodes the body sees the same cipher.
        String received = URLDecoder.decode(body, "UTF-8").substring("data=".length());
        // URLDecoder turns '+' into a space and %xx into bytes, so equality shows that the cipher
        // contains neither.
        assertEquals(body.substring("data=".length()), received);
        // The plain key name must not show through in the cipher.
        assertFalse(received.contains("texto"));
        assertEquals(text, cipher.desencripta_VI(received));

        // Every length of the last group of three bytes.
        for (String s : new String[]{"", "a", "ab", "abc", "abcd"}) {
            assertEquals(s, cipher.desencripta_VI(cipher.encripta_VI('B', s)));
        }
    }
}
