/*
 * Unit tests for scheme detection in CardType and for the three field validators, with no Android
 * runtime. They pin down the prefixes each scheme claims, and show that a card number needs both a
 * valid Luhn sum and a length its scheme issues. They also show that expiry must be MM/YY no
 * earlier than the current month, and that a code must be all digits, in a length the scheme
 * allows.
 */
package validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

import cards.CardType;

public class ValidatorsTest {

    @Test
    public void schemesAreDetectedFromTheirPrefixes() {
        assertEquals(CardType.VISA, CardType.detect("4111"));
        // The neighbouring prefixes 5019 and 5018 belong to different schemes.
        assertEquals(CardType.DANKORT, CardType.detect("5019"));
        assertEquals(CardType.MAESTRO, CardType.detect("5018"));
        assertEquals(CardType.MASTER_CARD, CardType.detect("5500"));
        // MASTER_CARD is detected from a prefix starting with 5 and from one starting with 2.
        assertEquals(CardType.MASTER_CARD, CardType.detect("2221"));
        assertEquals(CardType.AMEX, CardType.detect("37"));
        assertEquals(CardType.DINERS_CLUB, CardType.detect("3056"));
        assertEquals(CardType.JCB, CardType.detect("3530"));
        // An unmatched prefix and an empty string both give NOT_SUPPORTED_CREDIT_CARD, not null.
        assertEquals(CardType.NOT_SUPPORTED_CREDIT_CARD, CardType.detect("9"));
        assertEquals(CardType.NOT_SUPPORTED_CREDIT_CARD, CardType.detect(""));
        assertEquals(4, CardType.AMEX.getCvcLength());
    }

    @Test
    public void cardNumberNeedsLuhnAndTheSchemesLength() {
        CardNumberValidator validator = new CardNumberValidator();
        // Spaces are ignored, so the grouped number the form shows is accepted.
        assertTrue(validator.isValid("4111 1111 1111 1111"));
        assertTrue(validator.isValid("5555555555554444"));
        assertFalse(validator.isValid("4111111111111112"));
        // passes Luhn, but Visa issues no 15-digit numbers
        assertFalse(validator.isValid("411111111111116"));
        // passes Luhn, unknown scheme
        assertFalse(validator.isValid("9111111111111111"));
    }

    @Test
    public void expiryIsAMonthThatIsNotPast() {
        ExpiryValidator validator = new ExpiryValidator();
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the +1; March 2031, for example, gives 03/31.
        String thisMonth = String.format("%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100);
        // Calendar.add rolls the year back when going before January, so lastMonth is right even
        // at the start of a year.
        now.add(Calendar.MONTH, -1);
        String lastMonth = String.format("%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100);

        assertTrue(validator.isValid(thisMonth));
        assertFalse(validator.isValid(lastMonth));
        // Month 13 is out of range, and four digits with no slash are refused, although the form
        // inserts the slash as it is typed.
        assertFalse(validator.isValid("13/40"));
        assertFalse(validator.isValid("1240"));
    }

    @Test
    public void cvcTakesTheSchemesLengths() {
        CvcValidator validator = new CvcValidator();
        // A new validator accepts four digits before any scheme's lengths are set.
        assertTrue(validator.isValid("1234"));
        // cvcLengths is set directly; after taking Visa's lengths, four digits fail, and so does a
        // code with a letter.
        validator.cvcLengths = CardType.VISA.cvcLengths;
        assertTrue(validator.isValid("123"));
        assertFalse(validator.isValid("1234"));
        assertFalse(validator.isValid("12a"));
    }
}
