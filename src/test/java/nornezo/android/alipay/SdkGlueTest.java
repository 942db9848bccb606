/*
 * Exercises the project's wrappers around outside libraries under Robolectric. A QR bitmap from
 * CreateQRCode is decoded back with ZXing's QRCodeReader, and CaptureActivity is fed camera
 * preview frames until it opens HtmlActivity with the decoded text. PayResult is checked for
 * splitting an Alipay answer string into a status and a result, and SignUtils for producing a
 * SHA1withRSA signature that the matching public key verifies. The WeChat API is checked for
 * refusing a pay request by default. The only state the tests share is the camera held by
 * CameraManager.get(), which the scanner test releases by driving its activity through destroy.
 */
package nornezo.android.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zxing.activity.CaptureActivity;
import com.zxing.camera.CameraManager;
import com.zxing.createcode.CreateQRCode;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import nornezo.app.android.HtmlActivity;
import nornezo.app.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The project's glue to outside SDKs: QR codes made and read, Alipay's answer and signing, WeChat pay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SdkGlueTest {

    /**
     * The text mixes non-ASCII characters with URL punctuation, so the round trip also checks that
     * the characters survive encoding into the code.
     */
    private static final String TEXT = "http://127.0.0.1/qr?m=张三&t=42";

    // ------------------------------------------------------------ 1-2. QR codes

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // so the seconds patch is really drawn over the code
    public void theQrBitmapReadsBackToItsTextUnderTheSecondsPatchAndTooLongATextGivesNull() throws Exception {
        // The 300 by 300 size must match the dimensions given to RGBLuminanceSource below, because
        // pixels() flattens the bitmap row by row with a stride equal to the width.
        Bitmap bitmap = new CreateQRCode().createQRImage(TEXT, 300, 300, 3f, "59s");
        RGBLuminanceSource source = new RGBLuminanceSource(300, 300, pixels(bitmap));
        // HybridBinarizer turns the ARGB pixels into black and white before QRCodeReader finds and
        // decodes the symbol. Getting TEXT back shows that the label drawn over the code left the
        // data readable.
        assertEquals(TEXT, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // new String(new char[5000]) holds 5000 NUL characters, which replace turns into 'x'. That
        // is more than a single QR symbol can hold, so createQRImage must answer null rather than
        // throw.
        assertNull(new CreateQRCode().createQRImage(new String(new char[5000]).replace('\0', 'x'), 300, 300, 1f, ""));
    }

    @Test
    public void theScannerDecodesAPreviewFrameAndOpensItsText() throws Exception {
        int w = 240, h = 240;
        int[] pixels = pixels(new CreateQRCode().createQRImage("hello scanner", w, h, 1f, null));
        // For 240 by 240 the frame is 57600 luma bytes plus 28800 chroma bytes, 86400 in all; the
        // chroma half is left at zero.
        byte[] qrFrame = new byte[w * h * 3 / 2]; // NV21: the Y plane is the grey image
        for (int i = 0; i < w * h; i++) {
            // Only the low byte of each ARGB pixel, its blue channel, is copied. For a black and
            // white code that byte is the grey level, 0 or 255.
            qrFrame[i] = (byte) (pixels[i] & 0xff);
        }
        // Every media source gets an empty MediaInfo, so the shadow MediaPlayer can prepare the
        // success beep instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the beep
        // setup() carries the activity through create, start and resume, so its preview view
        // exists before the surface is handed over.
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, new Intent()
                .putExtra("showtype", "1").putExtra("plancode", "").putExtra("backactivity", "Main")).setup();
        CaptureActivity capture = controller.get();
        // surfaceCreated is called directly with the preview's holder so the activity opens the
        // camera; the camera field read next depends on this call.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        // The camera is a private field of CameraManager, read by reflection so its shadow can
        // deliver frames.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Parameters parameters = camera.getParameters();
        // The preview size has to equal the frame's dimensions, or the decoder would read the byte
        // array as an image of another shape.
        parameters.setPreviewSize(w, h);
        camera.setParameters(parameters);

        shadowOf(camera).invokePreviewCallback(new byte[w * h * 3 / 2]); // a black frame: scanning goes on
        // Six rounds give the decode thread up to 300 ms to answer. The activity still not
        // finishing shows that a failed decode leaves the scanner running.
        waitUntilFinishing(capture, 6);
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(qrFrame);
        // This allows up to 100 rounds, about 5 seconds, for the decode and the start of the next
        // activity.
        waitUntilFinishing(capture, 100);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello scanner", next.getStringExtra("url"));
        controller.pause().stop().destroy(); // stops the decode thread, frees the camera
    }

    /**
     * Polls in 50 ms steps and idles the main looper each time, so messages posted by the decode
     * thread get to run. It stops as soon as the activity is finishing, so rounds times 50 ms is
     * only an upper bound.
     */
    private static void waitUntilFinishing(CaptureActivity capture, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !capture.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Copies the bitmap into an ARGB int array row by row, with the width as the stride: the
     * layout both RGBLuminanceSource and the NV21 loop expect.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    // ------------------------------------------------------------ 3. Alipay's answer and signing

    @Test
    public void payResultReadsTheStatusAndResultBetweenTheBraces() {
        // Each value is taken from between the braces that follow its key. The result keeps its
        // inner quotes and ampersands untouched.
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"2088\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&success=\"true\"", paid.getResult());
        // An empty result in braces still leaves the status readable.
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户中途取消};result={}").getResultStatus());
    }

    @Test
    public void signUtilsSignsWithAPkcs8KeyAndTheMatchingPublicKeyVerifies() throws Exception {
        // A fresh RSA pair is generated on every run, so the test depends on no stored key.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String order = "partner=\"2088\"&subject=\"家庭财产险\"&total_fee=\"59\"";
        // For an RSA private key, getEncoded returns the PKCS#8 form, which is the encoding sign
        // expects, here passed in as Base64 text.
        String signed = SignUtils.sign(order, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));
        // Base64.DEFAULT wraps long output into lines, so the absence of a newline shows that sign
        // returns its signature as one unbroken line.
        assertFalse(signed.contains("\n"));
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        // The verifier hashes the UTF-8 bytes, so this passes only if sign also signed the order,
        // non-ASCII subject included, as UTF-8.
        verifier.update(order.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(signed, Base64.DEFAULT)));
        // a key that is no PKCS8 RSA key fails loudly
        String badKey = Base64.encodeToString("not a key".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // Bytes that are valid Base64 but no PKCS8 key must surface as IllegalStateException, not
        // as a null or empty signature.
        assertThrows(IllegalStateException.class, () -> SignUtils.sign(order, badKey));
    }

    // ------------------------------------------------------------ 4. WeChat pay unpaid by default
    // (BuyingTest shows Alipay's unpaid answer through PaymentPlatform; it only sends WeChat set answers)

    @Test
    public void weChatPayIsNotCompletedUnlessATestSaysSo() {
        // A PayReq with no fields, under an arbitrary app id, gets false from sendReq. That false
        // is the unpaid default the other tests start from.
        assertFalse(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx").sendReq(new PayReq()));
    }
}
