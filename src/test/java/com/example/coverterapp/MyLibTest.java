/*
 * Checks MyLib's singleton: eval must parse arithmetic strings with precedence, brackets, unary
 * minus, decimals and exponent notation, and the code lookups must map a currency code to a name
 * or a flag resource, with fallbacks for an unknown code.
 */
package com.example.coverterapp;

import static org.junit.Assert.assertEquals;

import com.example.coverterapp.coman.MyLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MyLib's calculator and its lookups of a currency code's name and flag. */
@RunWith(RobolectricTestRunner.class)
public class MyLibTest {

    private final MyLib myLib = MyLib.getInstance();

    @Test
    public void evalHonoursPrecedenceBracketsSignsAndDecimals() {
        assertEquals(14.0, myLib.eval("2+3*4"), 0);
        assertEquals(16.0, myLib.eval("(5+3)*2"), 0);
        assertEquals(-4.0, myLib.eval("(-5+3)*2"), 0);
        assertEquals(-1.0, myLib.eval("0-1"), 0);
        assertEquals(1.0, myLib.eval("8-4-3"), 0);
        assertEquals(2.0, myLib.eval("16/4/2"), 0);
        assertEquals(3.75, myLib.eval("-1.25*-3"), 0);
        assertEquals(1.0E10 + 1, myLib.eval("1.0E10+1"), 0);
    }

    @Test
    public void codeLooksUpNameAndFlagResources() {
        assertEquals("US Dollar", myLib.getCountryByName("USD"));
        assertEquals("Nill", myLib.getCountryByName("XYZ"));
        assertEquals(R.raw.usd, myLib.getCountryByFlag("USD"));
        assertEquals(R.raw.jpy_, myLib.getCountryByFlag("JPY"));
        // Lowercase "try" still resolves, so the flag lookup does not depend on case.
        assertEquals(R.raw.try_, myLib.getCountryByFlag("try"));
        assertEquals(0, myLib.getCountryByFlag("XYZ"));
    }
}
