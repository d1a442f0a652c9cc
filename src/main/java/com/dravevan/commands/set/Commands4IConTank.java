package com.dravevan.commands.set;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds 6-byte frames in one static buffer. Every call edits and returns that same array, so a
 * caller holding an earlier result sees later changes.
 */
public class Commands4IConTank {

	//每条命令提有6个字节
	private static byte[] command = new byte[6];

	/**
	 * Codes 3, 85, 49 and 27 read the next argument as their value, so that value is never treated
	 * as a code. 49 and 27 must be followed by a value, or args[++i] throws.
	 */
	public static byte[] getCommandBytes(int ... args) {//参数是协议中的命令并包含相应参数，如果参数个数大于0，那么就按照输入的参数来组装命令，否则就调用clearCommand()清除命令
		if(args.length>0) {
			for(int i=0;i<args.length;) {
				switch(args[i]) {
				case 45://字节1最低位置零
					command[1] = Integer.valueOf(command[1]&0xfe).byteValue();//最后一位置零
					updateChecksum();
					break;
				case 64://字节1最低两位置1
					command[1] = Integer.valueOf(command[1]|1).byteValue();//最后一位置1
					command[1] = Integer.valueOf(command[1]|0x02).byteValue();//倒数第二位置1
					updateChecksum();
					break;
				case 73://清空命令后重新计算校验
					clearCommand();
					updateChecksum();
					break;
				case 79://字节1最低位置1，次低位置零
					command[1] = Integer.valueOf(command[1]|1).byteValue();
					command[1] = Integer.valueOf(command[1]&0xfd).byteValue();//倒数第二位置零
					updateChecksum();
					break;
				case 88://字节1的0x10位置1
					command[1] = Integer.valueOf(command[1]|0x10).byteValue();//0x10位置1
					updateChecksum();
					break;
				case 99://字节1的0x20位置1
					command[1] = Integer.valueOf(command[1]|0x20).byteValue();//0x20位置1
					updateChecksum();
					break;
				// Example: 3 then 5 gives 0x15. Only the low 4 bits count, so 0x25 also gives
				// 0x15.
				case 3://字节2设为下一个参数的低4位加0x10，缺少参数时为0
					command[2] ^= command[2];//字节清零
					i++;
					if(i < args.length) {
						command[2] = Integer.valueOf((args[i]&0xf)+0x10).byteValue();
					} else {
						command[2] ^= command[2];
					}
					updateChecksum();
					break;
				case 56://字节2清零
					command[2] ^= command[2];
					updateChecksum();
					break;
				case 49://字节3设为下一个参数的低3位
					//clear out old command for this field
					command[3] ^= command[3];//字节清零
					//set new command for this field
					command[3] = Integer.valueOf(args[++i]&7).byteValue();//取低3位
					updateChecksum();
					break;
				// Example: 27 then 3 gives 10. The result ranges from 7 to 14.
				case 27://字节3设为下一个参数的低3位加7
					//clear out old command for this field
					command[3] ^= command[3];//字节清零
					command[3] = Integer.valueOf((args[++i]&7)+7).byteValue();//取低3位再加7
					updateChecksum();
					break;
				case 85://字节2设为下一个参数的低4位，缺少参数时为0
					//clear out old command for this field
					command[2] ^= command[2];//字节清零
					//set new command for this field
					i++;
					if(i < args.length) {
						command[2] = Integer.valueOf(args[i]&0xf).byteValue();//取低4位
					} else {
						command[2] ^= command[2];
					}
					updateChecksum();
					break;
				case 83://字节4最低位置零
					//first bit here
					command[4] = Integer.valueOf(command[4]&0xfe).byteValue();//最后一位置零
					updateChecksum();
					break;
				case 95://字节4最低两位置1
					command[4] = Integer.valueOf(command[4]|1).byteValue();//最后一位置1
					command[4] = Integer.valueOf(command[4]|2).byteValue();//倒数第二位置1
					updateChecksum();
					break;
				case 37://字节4最低位置1，次低位置零
					//first bit here
					command[4] = Integer.valueOf(command[4]|1).byteValue();//最后一位置1
					//second bit here
					command[4] = Integer.valueOf(command[4]&0xfd).byteValue();//倒数第二位置零
					updateChecksum();
					break;
				// An unknown code zeroes all six bytes, byte 0 included, and skips the checksum.
				// Later codes in the same call start again from zero.
				default:
					clearCommand();
				}
				i++;
			}
		} else {
			// With no arguments, all six bytes are returned as zero, byte 0 included.
			clearCommand();
		}
		return command;
	}
	/**
	 * 更新命令校验字节6
	 */
	private static void updateChecksum() {
		command[0] = 8;
		// & binds tighter than ^, so the mask applies only to byte 4. Byte 5 is the XOR of bytes 0
		// to 4, with byte 0 fixed at 8. Example: bytes 8,3,0,0,0 give 11.
		command[5] = Integer.valueOf(command[0]^command[1]^command[2]^command[3]^command[4]&0xff).byteValue();
	}
	/**
	 * 清空命令
	 */
	private static void clearCommand() {
		for(int i=0;i<command.length;i++) {
			command[i] ^= command[i];
		}
	}
	
	private static List locations = null;

	/**
	 * Decodes a polyline that was encoded using the Google Maps method.
	 * Consecutive duplicate points are dropped.
	 * 
	 * @param encodedPath
	 *            a polyline encoded using the Google Maps method
	 * @return a series of coordinate pairs corresponding to that encoded in the
	 *         given string
	 */
	public static double[][] getLocations(String... encodedPath) {//多条实例使用同一种坐标转换，所以同时只能使用一次该方法
		// Anything other than exactly one string yields null. An empty string yields an empty
		// array.
		if(encodedPath.length != 1) return null;
		locations = null;
		locations = new ArrayList();
		int len = encodedPath[0].length();

		int index = 0;
		int lat = 0;
		int lng = 0;
		Point p = null;
		// Each value is read as 5-bit groups (char minus 63), where bit 0x20 marks another group
		// and the low bit holds the sign. Example: 'A' is +1 and '@' is -1. A string that ends
		// inside a pair throws StringIndexOutOfBoundsException.
		while (index < len) {
			int result = 0;
			int shift = 0;
			int b;
			do {
				b = encodedPath[0].charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			// Values are deltas in units of 1e-5 degrees, added to the previous point.
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encodedPath[0].charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lng += dlng;
			Point p_tem = new Point(lat/1e5,lng/1e5);
			if(null == p){
				p = p_tem;
				locations.add(p);
			}else{
				// Exact comparison, so only back-to-back repeats are dropped.
				if(!(p.latitude == p_tem.latitude && p.longitude == p_tem.longitude)){
					p = p_tem;
					locations.add(p);
				}
			}
		}
		double[][] r_locations = new double[locations.size()][2];
		for(int i=0;i<locations.size();i++){
			r_locations[i] = new double[2];
			r_locations[i][0] = ((Point)locations.get(i)).latitude;
			r_locations[i][1] = ((Point)locations.get(i)).longitude;
		}
		locations = null;
		return r_locations;
	}

}
