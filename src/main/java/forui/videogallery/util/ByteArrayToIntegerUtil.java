package forui.videogallery.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteArrayToIntegerUtil {

	/**
	 * Reads up to the last 4 bytes as a big-endian int, e.g. {1, 0} gives 256 and a 5-byte array
	 * drops its first byte.
	 */
	public int changeByteArrayToInteger(byte[] data){
		// uses the last 4 bytes, padding shorter arrays with leading zeros
		byte[] dataDash = new byte[4];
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
}
