package com.lordator.transferdemon.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What the account screens accept as a phone number, an e-mail address and a password. */
public class InputValidatorTest {

	@Test
	public void mainlandMobileNumbersAreAcceptedAndOthersRejected() {
		for (String phone : new String[] { "13012345678", "15912345678", "19987654321" }) {
			assertTrue(phone, InputValidator.isPhoneNumber(phone));
		}
		// Rejected: no input, a second digit of 2, a first digit other than 1, ten or twelve
		// digits, a country prefix, a blank and a letter.
		for (String phone : new String[] { null, "", "12012345678", "23812345678", "1381234567", "138123456789",
				"+8613812345678", "138 12345678", "1381234567a" }) {
			assertFalse(phone, InputValidator.isPhoneNumber(phone));
		}
	}

	@Test
	public void emailAddressesNeedANameADomainAndATopLevelDomain() {
		for (String email : new String[] { "a@b.cn", "first.last+tag@mail.example.com", "user_1@sub-domain.example" }) {
			assertTrue(email, InputValidator.isEmail(email));
		}
		// Also rejected: a one-letter top-level domain, a blank in the name, a doubled @ and an
		// empty domain label.
		for (String email : new String[] { null, "", "user", "user@", "@mail.example", "user@mail", "user@mail.c",
				"user name@mail.example", "user@@mail.example", "user@mail..example" }) {
			assertFalse(email, InputValidator.isEmail(email));
		}
	}

	@Test
	public void passwordsHaveSixToSixteenCharactersAndNoBlanks() {
		// Null counts as too short; both limits are inclusive, so 6 and 16 characters are valid, 5
		// too short and 17 too long.
		assertTrue(InputValidator.isPasswordTooShort(null));
		assertTrue(InputValidator.isPasswordTooShort("12345"));
		assertTrue(InputValidator.isPasswordLengthValid("123456"));
		assertTrue(InputValidator.isPasswordLengthValid("1234567890123456"));
		assertTrue(InputValidator.isPasswordTooLong("12345678901234567"));
		assertFalse(InputValidator.isPasswordLengthValid("12345678901234567"));
		// A tab counts as a blank, not only a space.
		assertTrue(InputValidator.hasSpace("pass word"));
		assertTrue(InputValidator.hasSpace("password\t"));
		assertFalse(InputValidator.hasSpace("password"));
	}
}
