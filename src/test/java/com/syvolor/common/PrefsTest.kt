/*
 * Checks two app rules. Values set through the data object are stored encrypted and read back
 * decrypted, while a value written as plain text under the same key does not read back.
 * allowNextDayOrMoreSpin accepts or refuses a pair of date strings.
 */
package com.syvolor.common

import com.syvolor.common.util.DateUtil
import com.syvolor.common.util.EncryptDecrypt
import com.syvolor.machine.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules the app rests on: encrypted preference values, and the once-a-day date check. */
@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    @Test
    fun encryptedValuesReadBackAndPlainOnesDoNot() {
        val data = (RuntimeEnvironment.getApplication() as App).getAppData()
        // The setters go through encryption, and the getters must decrypt back to the same values.
        data.startIOAutostitialSecondGap = 60
        data.startIOSplashDisabled = true
        data.setDate("2024-03-01")
        assertEquals(60, data.startIOAutostitialSecondGap)
        assertTrue(data.startIOSplashDisabled)
        assertEquals("2024-03-01", data.getDate())

        // What is stored is cipher text, fresh each time, that decrypts to the value.
        val raw = data.getPrefs().getString("START_IO_AUTOSTITIAL_SECOND_GAP", null)!!
        // Encryption is not deterministic: a second encryption of the same text differs from what
        // is stored, yet the stored text decrypts to the value.
        assertNotEquals("60", raw)
        assertEquals("60", EncryptDecrypt().doDecrypt(raw))
        assertNotEquals(raw, EncryptDecrypt().doEncrypt("60"))

        // A value stored plain is not what the encrypted read returns.
        data.getPrefs().edit().putString("START_IO_AUTOSTITIAL_SECOND_GAP", "60")
            .putString("START_IO_SPLASH_DISABLED", "true").commit()
        // Plain text does not decrypt, so the reads give the defaults, 0 and false, instead of the
        // stored values.
        assertEquals(0, data.startIOAutostitialSecondGap)
        assertFalse(data.startIOSplashDisabled)
    }

    @Test
    fun nextDayOrMoreIsAllowed() {
        val d = DateUtil()
        // The third argument allows the same day. A later day passes without it, even across a
        // year boundary. A first date after the second, an empty one or an unparsable one is
        // refused.
        assertFalse(d.allowNextDayOrMoreSpin("2024-03-01", "2024-03-01", false))
        assertTrue(d.allowNextDayOrMoreSpin("2024-03-01", "2024-03-01", true))
        assertTrue(d.allowNextDayOrMoreSpin("2023-12-31", "2024-01-01", false))
        assertFalse(d.allowNextDayOrMoreSpin("2024-03-02", "2024-03-01", true))
        assertFalse(d.allowNextDayOrMoreSpin("", "2024-03-01", true))
        assertFalse(d.allowNextDayOrMoreSpin("garbage", "2024-03-01", true))
    }
}
