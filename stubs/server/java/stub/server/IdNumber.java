// Stand-in for the game SDK's server: a plain HTTP server on 127.0.0.1 for the example and the tests.
package stub.server;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

/**
 * Part of the plain stand-in for the game SDK's server (see SdkServer): checks a resident ID
 * number (18 chars: 17 digits, then a digit or X; a real birth date yyyyMMdd at index 6, not in
 * the future) and tells whether its holder is an adult (18 or older today).
 */
final class IdNumber {

    private static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("uuuuMMdd")
            .withResolverStyle(ResolverStyle.STRICT);

    private IdNumber() {
    }

    /**
     * The birth date of a valid ID number, or null when the number is not valid.
     */
    static LocalDate birthDate(String id, LocalDate today) {
        if (id == null || id.length() != 18) {
            return null;
        }
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return null;
            }
        }
        char last = id.charAt(17);
        if (!(last >= '0' && last <= '9') && last != 'X' && last != 'x') {
            return null;
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(id.substring(6, 14), BIRTH);
        } catch (DateTimeParseException e) {
            return null;
        }
        return birth.isAfter(today) ? null : birth;
    }

    static boolean isAdult(LocalDate birth, LocalDate today) {
        return Period.between(birth, today).getYears() >= 18;
    }
}
