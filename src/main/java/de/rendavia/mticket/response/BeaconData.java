package de.rendavia.mticket.response;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;

import de.rendavia.mobileshop.ticketkauf.mticket.common.HexCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 
 * Represents an iBeacon parsed from a Bluetooth LE scan result.
 * 
 */
@SuppressLint("InlinedApi")
public class BeaconData implements Cloneable {

	private final String address;
	private final byte[] uuid;
	private final byte[] major;
	private final byte[] minor;
	private final byte txPower;
	private final long timestamp;

	private ScanResult scanResult;
	private double distance = -1;

	/**
	 * Creates a BeaconData object from a Bluetooth LE ScanResult by parsing
	 * the iBeacon data contained in its manufacturer specific data.
	 * 
	 * @param result
	 *            Bluetooth LE Scanresult
	 * @throws IllegalArgumentException
	 *             if result is null or contains no iBeacon data
	 */
	@SuppressLint("NewApi")
	public BeaconData(ScanResult result) {

		if (result == null) {
			throw new IllegalArgumentException("result is null");
		}

		scanResult = result;
		timestamp = System.currentTimeMillis();

		// Reads the manufacturer specific data under the company id written in hex below. The
		// remaining checks define the accepted layout.
		address = result.getDevice().getAddress();

		byte[] manufactData = result.getScanRecord().getManufacturerSpecificData(Integer.parseInt("4c", 16));

		if (manufactData == null) {
			throw new IllegalArgumentException("manufactData is null");
		}
		// Layout: 2 header bytes (type 2, length 21), then 21 payload bytes: uuid 16, major 2,
		// minor 2, tx power 1. That is 23 in total.
		if (manufactData.length != 23) {
			throw new IllegalArgumentException("manufactData doesn't match Apples length");
		}
		if (manufactData[0] != 2) {
			throw new IllegalArgumentException("data type of manufactData is wrong, not a beacon");
		}
		if (manufactData[1] != 21) {
			throw new IllegalArgumentException("data length is manufactData wrong, not a beacon");
		}

		uuid = new byte[16];
		// The uuid sits at bytes 2 to 17.
		System.arraycopy(manufactData, 2, uuid, 0, 16);

		major = new byte[2];
		System.arraycopy(manufactData, 18, major, 0, 2);

		minor = new byte[2];
		System.arraycopy(manufactData, 20, minor, 0, 2);

		// The last byte is the calibrated tx power as a signed byte.
		txPower = manufactData[manufactData.length - 1];
		// Equivalent to 10^((txPower - rssi) / 20). Example: txPower -59 and rssi -79 give
		// sqrt(10^2) = 10 m; equal values give 1 m.
		distance = Math.sqrt(Math.pow(10, (txPower - scanResult.getRssi()) / 10.0));
	}

	/**
	 * Gets the stored distance between the device and this beacon in meters
	 * 
	 * @return The distance between this and the beacon in meter
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	@SuppressLint("NewApi")
	public String getAddress() {
		return this.address;
	}

	/**
	 * Shallow copy, so the uuid, major and minor arrays and the scan result are shared with the
	 * original. Because the class implements Cloneable, the null branch is not reached.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * @return the major
	 */
	public short getMajor() {

		// Big-endian signed read, so values above 32767 come back negative.
		return ByteBuffer.wrap(major).getShort();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (BeaconData.class != obj.getClass()) {
			return false;
		}

		BeaconData other = (BeaconData) obj;
		if (this.address == null) {
			if (other.address != null) {
				return false;
			}
		} else if (!this.address.equals(other.address)) {
			return false;
		}
		if (!Arrays.equals(this.major, other.major)) {
			return false;
		}
		if (!Arrays.equals(this.minor, other.minor)) {
			return false;
		}
		if (!Arrays.equals(this.uuid, other.uuid)) {
			return false;
		}

		return true;
	}

	/**
	 * @return the minor
	 */
	public short getMinor() {
		return ByteBuffer.wrap(minor).getShort();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.address == null) ? 0 : this.address.hashCode());
		result = prime * result + Arrays.hashCode(this.major);
		result = prime * result + Arrays.hashCode(this.minor);
		result = prime * result + Arrays.hashCode(this.uuid);
		return result;
	}

	@Override
	public String toString() {
		return MessageBuilder.start("device=").append(address).append(" uuid=").append(HexCodec.toHex(uuid))
				.append(" major=").append(getMajor()).append(" minor=").append(getMinor())
				.append(" txCalibratedPower=").append(txPower).append(" distance= ").append(distance).append("m")
				.toString();
	}

}
