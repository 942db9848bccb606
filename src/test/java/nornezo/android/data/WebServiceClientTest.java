/*
 * Checks the two failure strings WebServiceClient returns instead of throwing: "servererror" when
 * the server answers with an error status, and "neterror" when nothing is listening at the
 * address.
 */
package nornezo.android.data;

import static org.junit.Assert.assertEquals;

import nornezo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The client's error contract, which every caller checks. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {

    @Test
    public void serverDownGivesNeterrorAndAnErrorStatusGivesServererror() {
        StandInServer server = StandInServer.start();
        StandInServer.loadSettings(server.port());
        WebServiceClient client = new WebServiceClient(RuntimeEnvironment.getApplication());
        try {
            // an unknown web-service method answers 404
            System.setProperty("instony.WebUrl", System.getProperty("instony.WebUrl") + "/none");
            assertEquals("servererror", client.GetCardNameList());
        } finally {
            server.stop();
        }
        // Once the server has stopped, the same call finds no listener and gets "neterror".
        assertEquals("neterror", client.GetCardNameList());
    }
}
