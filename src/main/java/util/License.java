/*
 * Serializable record of registration details; save writes it to external storage through
 * LicenseWriter, and LicenseReader reads it back. Two licences are equal when their registration
 * and user codes match, and hashCode is built from the same two fields, so equal licences hash
 * alike.
 */
package util;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;

public class License implements Serializable {

	/**
	 * Fixed version id; changing it makes previously saved licence files fail to deserialize.
	 */
	private static final long serialVersionUID = 8355092406350261052L;
	private String city;
	private String couponCode;
	private String date;
	private String developer;
	private long licenseDate;
	private String mobile;
	private String name;
	private String registrationCode;
	private String regMobile;
	private String userCode;

	/**
	 * Removes a file named BTABP.btpl under Android/data on external storage if it exists; the
	 * result of delete is not checked.
	 */
	public void deleteLicense() {
		File sdCard = Environment.getExternalStorageDirectory();
		File licFile = new File(sdCard, "Android/data/BTABP" + ".btpl");
		if (licFile.exists())
			licFile.delete();
	}

	public String getCity() {
		return city;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getDate() {
		return date;
	}

	public String getDeveloper() {
		return developer;
	}

	public long getLicenseDate() {
		return licenseDate;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getRegMobile() {
		return regMobile;
	}

	public String getRegistrationCode() {
		return registrationCode;
	}

	public String getUserCode() {
		return userCode;
	}

	/**
	 * Each save creates a new LicenseWriter for this object and overwrites the stored file.
	 */
	public void save() {
		LicenseWriter lWriter = new LicenseWriter(this);
		lWriter.writeLicense();
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public void setLicenseDate(long licenseDatel) {
		this.licenseDate = licenseDatel;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRegistrationCode(String regNo) {
		this.registrationCode = regNo;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setRegMobile(String regMobile) {
		this.regMobile = regMobile;
	}

	/**
	 * Both codes of this licence must be non-null because equals is called on them; the other
	 * licence's codes may be null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}
		License guest = (License) obj;
		return (registrationCode.equals(guest.getRegistrationCode()) && userCode
				.equals(guest.getUserCode()));
	}

	@Override
	public int hashCode() {
		// For example, with both codes null: hash becomes 31, then 31 * 31 * 31 + 0 = 29791.
		int hash = 1;
		hash = 31 * hash + (null == userCode ? 0 : userCode.hashCode());
		hash = 31 * hash * 31
				+ (null == registrationCode ? 0 : registrationCode.hashCode());
		return hash;
	}

}
