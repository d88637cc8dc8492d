/*
 * Holds registration details and a first-use time as byte arrays, serialized whole to one file on
 * external storage. save hands this instance to LicenseWriter, getLicense returns what
 * LicenseReader reads back, and deleteLicense removes that file. isTrialActive parses the stored
 * time to decide whether the three-day trial still runs.
 */
package welsarel;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class License implements Serializable {

	/**
	 * Must stay unchanged, or files written earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8355092406350261052L;

	private byte[] name; 
	private byte[] mobile;
	private byte[] regMobile;
	private byte[] userCode;
	private byte[] registrationCode;
	private byte[] couponCode;
	private byte[] date;
	private byte[] city;
	private byte[] developer;

	/**
	 * New instances start in trial mode; a deserialized instance takes the stored value instead.
	 */
	private boolean isTrial = true;

	public License() {
		super();
	}

    public void deleteLicense(){
        final File extStorageDirectory = Environment.getExternalStorageDirectory();
        final File outFile = new File(extStorageDirectory, "Android/data/data/tbd.tbd");
        if(outFile.exists())
        {
            outFile.delete();
        }
    }

	public byte[] getCity() {
		return city;
	}

	public byte[] getCouponCode() {
		return couponCode;
	}

	public byte[] getDate() {
		return date;

	}

	public byte[] getDeveloper() {
		return developer;
	}

	/**
	 * Ignores this instance's fields and returns whatever is on disk, or null when the file is
	 * missing or unreadable.
	 */
	public License getLicense() {
		LicenseReader licenseReader = new LicenseReader();
		return licenseReader.readLicense();
	}

	public byte[] getMobile() {
		return mobile;
	}

	public byte[] getName() {
		return name;
	}

	public byte[] getRegMobile() {
		return regMobile;
	}

	public byte[] getRegistrationCode() {
		return registrationCode;
	}

	public byte[] getUserCode() {
		return userCode;
	}

	public boolean isTrial() {
		return isTrial;
	}

	public boolean isTrialActive() {
		boolean isActive = false;;
		if (isTrial) {
			Calendar now = GregorianCalendar.getInstance();
			long currentTime = now.getTimeInMillis();
			long firstTime = 0;
			try {
				// The date bytes must hold the first-use time as decimal epoch milliseconds in
				// UTF-8 text.
				firstTime = Long.parseLong(new String(getDate(), "UTF-8"));
				now.setTimeInMillis(firstTime);
				// trial runs for three days from the stored first-use time
				now.add(Calendar.DAY_OF_MONTH, 3);
				// The end is inclusive, so exactly three days later the trial is still active; the
				// day add follows the calendar, so a start on the 30th of a 31-day month ends on
				// the 2nd.
				if (currentTime <= now.getTimeInMillis()) {
					isActive = true;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return isActive;
	}

	public void save() {
		LicenseWriter licenseWriter = new LicenseWriter(this);
		licenseWriter.writeLicense();
	}

	public void setCity(byte[] city) {
		this.city = city;
	}

	public void setCouponCode(byte[] couponCode) {
		this.couponCode = couponCode;
	}

	public void setDate(byte[] date) {
		this.date = date;
	}

	public void setDeveloper(byte[] developer) {
		this.developer = developer;
	}

	public void setMobile(byte[] mobile) {
		this.mobile = mobile;
	}

	public void setName(byte[] name) {
		this.name = name;
	}

	public void setRegMobile(byte[] regMobile) {
		this.regMobile = regMobile;
	}

	public void setRegistrationCode(byte[] registrationCode) {
		this.registrationCode = registrationCode;
	}

	public void setTrial(boolean isTrial) {
		this.isTrial = isTrial;
	}

	public void setUserCode(byte[] userCode) {
		this.userCode = userCode;
	}

}
