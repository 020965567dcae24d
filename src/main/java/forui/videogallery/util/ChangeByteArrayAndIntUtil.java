/*
 * Converts between Java ints and 4-byte big-endian arrays in both directions, so the two methods
 * round-trip.
 */
package forui.videogallery.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChangeByteArrayAndIntUtil {

	public int changeByteArrayToInteger(byte[] data){
		// uses the last 4 bytes, padding shorter arrays with leading zeros
		byte[] dataDash = new byte[4];
		// For example, {1, 2} becomes {0, 0, 1, 2}, giving 258, and a five-byte array loses its
		// first byte.
		for(int i=0; i<4; i++){
			if(data.length+i<4){
				dataDash[i] = 0;
			}
			else{
				dataDash[i] = data[data.length+i-4];
			}
		}
		ByteBuffer bf = ByteBuffer.wrap(dataDash);
		bf.order(ByteOrder.BIG_ENDIAN);
		return bf.getInt();
	}

	public byte[] changeIntToByteArray(int lengthData) {
		ByteBuffer buff = ByteBuffer.allocate(4);
		buff.putInt(lengthData);
		buff.order(ByteOrder.BIG_ENDIAN);
		return buff.array();
	}
}
