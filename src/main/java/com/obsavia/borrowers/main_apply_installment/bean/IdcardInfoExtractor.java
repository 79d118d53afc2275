/*
 * Reads the birth date and gender out of an ID card number: an 18-digit number holds the birth
 * date in digits 7-14 and the gender in digit 17 (odd 男, even 女); a 15-digit number holds yyMMdd
 * in digits 7-12 and the gender in its last digit.
 */
package com.obsavia.borrowers.main_apply_installment.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IdcardInfoExtractor {

	private Date birthday;
	private String gender;

	public IdcardInfoExtractor(String idNumber) {
		String id = idNumber.trim();
		boolean old = id.length() == 15;
		try {
			birthday = new SimpleDateFormat("yyyyMMdd").parse(old ? "19" + id.substring(6, 12) : id.substring(6, 14));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int genderDigit = id.charAt(old ? 14 : 16) - '0';
		gender = genderDigit % 2 == 1 ? "男" : "女";
	}

	public Date getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}
}
