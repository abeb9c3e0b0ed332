package validators;

import java.util.Calendar;

/**
 * An expiry is valid as MM/YY with a month that is not past.
 */
public final class ExpiryValidator {
	public boolean isValid(String expiry) {
		if (!expiry.matches("^(0[1-9]|1[0-2])/\\d{2}$")) {
			return false;
		}
		int month = Integer.parseInt(expiry.substring(0, 2));
		int year = 2000 + Integer.parseInt(expiry.substring(3));
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1);
	}
}
