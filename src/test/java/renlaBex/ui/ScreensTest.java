/*
 * Checks the help and credits screens and how each returns to the menu. It also counts vibrations
 * by putting a proxy around the emulator's device.
 */
package renlaBex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import renlaBex.GameData;
import renlaBex.Sound;

public class ScreensTest {
    @Test
    public void helpShowsTheRulesAndGoesBack() throws Exception {
        Phone.start();
        Phone.choose(2);
        HelpForm help = Phone.waitFor(HelpForm.class, 5000);
        assertEquals("Help", help.getTitle());
        // An indexOf result above 0 also requires that the phrase does not open the text.
        assertTrue(((StringItem) help.get(0)).getText().indexOf("Each team has 5 kicks") > 0);
        Phone.command("Back");
        Phone.waitFor(MenuList.class, 5000);
    }

    @Test
    public void creditsGoBackOnAnyKeyOrBack() throws Exception {
        Phone.start();
        Phone.choose(4);
        Phone.waitFor(CreditsCanvas.class, 5000);
        // Key 7 stands for any key other than a command.
        Phone.key(Canvas.KEY_NUM7);
        Phone.waitFor(MenuList.class, 5000);
        Phone.choose(4);
        Phone.waitFor(CreditsCanvas.class, 5000);
        Phone.command("Back");
        Phone.waitFor(MenuList.class, 5000);
    }

    @Test
    public void aSaveVibratesOnlyWhileVibrationIsOn() throws Exception {
        Phone.start();
        final Device device = DeviceFactory.getDevice();
        final int[] vibrations = new int[1];
        // Every call is forwarded to the original device, and vibrate calls are counted first, so
        // the game sees the device unchanged.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] {Device.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("vibrate")) {
                            vibrations[0]++;
                        }
                        return method.invoke(device, args);
                    }
                }));
        try {
            // the keeper's save plays sound 0
            Sound.play((byte) 0, 1);
            // The first play vibrates once; once vibration is off, the second play adds nothing.
            assertEquals(1, vibrations[0]);
            GameData.setVibrationOn(false);
            Sound.play((byte) 0, 1);
            assertEquals(1, vibrations[0]);
        } finally {
            // The original device is put back even when an assertion fails, so later tests use it.
            DeviceFactory.setDevice(device);
        }
    }
}
