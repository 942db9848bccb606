/*
 * Checks Utils' static rules, with the settings loaded once for the class. JM's encoding must
 * decode through DesCrypto with the configured keys, mobile numbers and dates are validated,
 * mobiles are masked, and isSign's answer follows whether member info is stored.
 */
package nornezo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import nornezo.android.data.Parameters;
import nornezo.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules in Utils that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @BeforeClass
    public static void settings() {
        StandInServer.loadSettings(0);
    }

    @Test
    public void jmEncodesWithTheKeysSettingAndDesCryptoDecodesIt() {
        String encoded = Utils.JM("10086");
        assertNotEquals("10086", encoded);
        // Decoding with Parameters.getKeys() shows that JM encrypts with that same keys setting.
        assertEquals("10086", DesCrypto.decode(encoded, Parameters.getKeys()));
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(Utils.isMobilePhone("13812345678"));
        // The wrong first digit, the ten-digit number and the trailing letter are each refused.
        assertFalse(Utils.isMobilePhone("23812345678"));
        assertFalse(Utils.isMobilePhone("1381234567"));
        assertFalse(Utils.isMobilePhone("1381234567a"));
        // The masked form keeps the first three and last four digits and hides the middle four.
        assertEquals("138****5678", Utils.hiddenMobile("13812345678"));
    }

    @Test
    public void datesMustBeRealDays() {
        // 2016 is a leap year and 2015 is not; month 13 fails, and a date without dashes fails
        // too.
        assertTrue(Utils.isDate("2016-02-29"));
        assertFalse(Utils.isDate("2015-02-29"));
        assertFalse(Utils.isDate("2015-13-01"));
        assertFalse(Utils.isDate("20150101"));
    }

    @Test
    public void isSignAnswersTrueUntilAMemberIsStoredAndAgainAfterLogout() {
        Context context = RuntimeEnvironment.getApplication();
        Utils utils = new Utils();
        // isSign answers true while no member is stored and false once one is.
        assertTrue(Utils.isSign(context));
        // Only the id and the mobile are filled; every other field is left empty.
        utils.setLocalMemberInfo(context, "42", "", "", "", "", "13812345678", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        assertFalse(Utils.isSign(context));
        // getJMMemberId returns the stored id in its JM-encoded form.
        assertEquals(Utils.JM("42"), utils.getJMMemberId(context));
        utils.clearMemberID(context);
        assertTrue(Utils.isSign(context));
    }
}
