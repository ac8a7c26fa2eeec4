/*
 * Computes a numeric one-time code from an algorithm description string and hex-encoded inputs.
 * generateOtp parses the description for the hash choice, the code length and which optional
 * fields are present. For lns 2 and 3 it hands a time step to DigestUtil. Otherwise it builds a
 * message from the description bytes, a zero byte and the enabled fields, MACs it with the hex
 * key, and truncates the result to codeDigits decimal digits. hexToBytes decodes each field, and
 * hmac and encryptBlocks are the two MAC paths; encryptBlocks is used when lns is 1.
 */
package app.crypto;

import app.util.ByteArrays;
import codec.HexCodec;
import digests.DigestEngine;
import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Date;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import mac.Hmac;
import params.KeyParameter;
import strings.StringTable;

public class OtpGenerator {
	
	  /**
	   * Wraps the checked GeneralSecurityException in UndeclaredThrowableException so generateOtp
	   * declares none; the Mac algorithm comes from the caller, while the key algorithm name is
	   * fixed.
	   */
	  private static byte[] hmac(String algorithm,
                byte[] keyBytes, byte[] text)
	  {
		  try 
		  {
			  Mac hmacAlgorithm = Mac.getInstance(algorithm);
			  Key keyToUse = new SecretKeySpec(keyBytes, StringTable.lookup(21034));
			  hmacAlgorithm.init(keyToUse);
			  return hmacAlgorithm.doFinal(text);
		  } 
		  catch (GeneralSecurityException gse) 
		  {
			  throw new UndeclaredThrowableException(gse);
		  }
	  }
	  /**
	   * Indexed by codeDigits to get 10 to that power, so codeDigits must be 0 to 8; a larger
	   * value throws ArrayIndexOutOfBoundsException.
	   */
	  private static final int[] DIGITS_POWER
	  // 0 1  2   3    4     5      6       7	 8
	  = {1,10,100,1000,10000,100000,1000000,10000000,100000000 };

	  public static String generateOtp(String algo,String key, String C,
			  String A103bv, String N104h, String T106lv, String B107varyhex, int lns)
	  {
		  String hashAlgo=StringTable.lookup(21037);
		  String challenge = C;
		  String secret = A103bv;
		  String salt = N104h;
		  String dataIn = T106lv;
		  String noOp = B107varyhex;

		  String crypto;
		  int length=algo.getBytes().length;
		  // indexOf > 1 only counts a match from index 2 onward, and a later matching check
		  // overrides the hash chosen by an earlier one.
		  if (algo.toLowerCase().indexOf(StringTable.lookup(21035))>1)
			  hashAlgo = StringTable.lookup(21036);

		  if (algo.toLowerCase().indexOf(StringTable.lookup(21038))>1)
			  hashAlgo = StringTable.lookup(21039);

		  if (algo.toLowerCase().indexOf(StringTable.lookup(21040))>1)
			  hashAlgo = StringTable.lookup(21041);

		  if (algo.toLowerCase().indexOf(StringTable.lookup(21042))>1)
			  hashAlgo = StringTable.lookup(21042);

		  String truncVar=StringTable.lookup(21043);
		  // crypto runs from the first truncVar up to, but not including, the second; algo needs
		  // at least two of them or substring throws.
		  crypto=algo.substring(algo.indexOf(truncVar), algo.indexOf(truncVar, algo.indexOf(truncVar)+1));

		  // The code length is decoded from the text after the last marker inside that segment.
		  int codeDigits=Integer.decode(crypto.substring(crypto.lastIndexOf(StringTable.lookup(21044))+1, crypto.length()));

		  int noOpLen=0;

		  if (algo.toLowerCase().indexOf(StringTable.lookup(21045))>1)
		  {
			  noOpLen=8;
			  // The challenge is left-padded to 16 characters so it fills the 8 bytes reserved by
			  // noOpLen.
			  while(challenge.length()<16)
				  challenge=StringTable.lookup(21046)+challenge;

		  }
		  else{
			  noOpLen=0;
		  }

		  // Holds milliseconds since the epoch. For lns 2 and 3 it becomes a step count; for
		  // example, an interval of 30 turns 1,000,000,000,000 ms into 1,000,000,000,000 / 30,000
		  // = 33,333,333.
		  long seconds = new Date().getTime();

		  if (lns==2||lns==3)
		  {
			  int intval=0;
			  String arguments[]=algo.split(truncVar);
			  // The interval number lies between index 6 and the last character of the third
			  // field, and the second marker multiplies it by 60. If neither marker matches,
			  // intval stays 0 and the division throws ArithmeticException.
			  if (arguments[2].indexOf(StringTable.lookup(21047))>=0)
				  intval=Integer.parseInt(arguments[2].substring(6,arguments[2].length()-1));
			  else if (arguments[2].indexOf(StringTable.lookup(21048))>=0)
				  intval=Integer.parseInt(arguments[2].substring(6,arguments[2].length()-1))*60;

			  System.out.println(StringTable.lookup(21049)+seconds+StringTable.lookup(21050)+intval);
			  seconds=(seconds)/(intval*1000);
		  }

		  if (lns==2)
		  {
			  // The time-step paths return here: the secret is hex-encoded, and the key goes
			  // through Uploader.toBytes rather than hexToBytes.
			  String keyInHex=HexCodec.encode(secret);
			  return DigestUtil.hashMessage(Uploader.toBytes(key),seconds, 0, keyInHex, codeDigits);
		  }
		  if (lns==3)
		  {
			  String keyInHex=HexCodec.encode(secret);
			  return DigestUtil.cbcMac(Uploader.toBytes(key),seconds, 0, keyInHex, codeDigits);
		  }

		  int Q64=0;
		  if (algo.toLowerCase().indexOf(StringTable.lookup(21051))>1||algo.toLowerCase().indexOf(StringTable.lookup(21052))>1)
		  {
			  Q64=128;

			  // The secret is right-padded to 256 characters for the 128 bytes of Q64, whereas the
			  // other fields are left-padded.
			  while(secret.length()<256)
				  secret=secret+StringTable.lookup(21046);
		  }

		  int sessionLen=0;
		  if (algo.toLowerCase().indexOf(StringTable.lookup(21053))>1||algo.toLowerCase().indexOf(StringTable.lookup(21054))>1)
		  {
			  sessionLen=20;
			  // The salt fills the 20 bytes of sessionLen from 40 characters.
			  while(salt.length()<40)
				  salt=StringTable.lookup(21046)+salt;
		  }

		  int dataLen=0;
		  // The second check only searches from the second truncVar onward.
		  if (algo.toLowerCase().indexOf(StringTable.lookup(21055))>1||algo.toLowerCase().indexOf(StringTable.lookup(21056), algo.indexOf(truncVar, algo.indexOf(truncVar)+1))>1)
		  {
			  dataLen=64;

			  // The data fills the 64 bytes of dataLen from 128 characters.
			  while(dataIn.length()<128)
				  dataIn=StringTable.lookup(21046)+dataIn;
		  }

		  int Stime=0;
		  if (algo.toLowerCase().indexOf(StringTable.lookup(21057))>1||algo.toLowerCase().indexOf(StringTable.lookup(21058))>1)
		  {
			  Stime=8;
			  // noOp fills the 8 bytes of Stime from 16 characters.
			  while(noOp.length()<16)
				  noOp=StringTable.lookup(21046)+noOp;
		  }

		  // The field order is algo bytes, a zero byte, then challenge, secret, salt, data and
		  // noOp. For example, a 20-byte algo with only the challenge gives 20+1+8 = 29 bytes,
		  // with the challenge at indices 21 to 28.
		  int totalLen=Q64+sessionLen+dataLen+Stime+noOpLen+1+length;
		  int num_bytes = (totalLen);
		  //Construct the message: the algorithm bytes, a zero byte, then the enabled hex fields
		  byte[] states = new byte[num_bytes];
		  byte[] byteResult = algo.getBytes();
		  for (int i = 0; i < byteResult.length; i++)
		  {
			  states[i] = byteResult[i];
		  }

		  // This zero byte separates the algo bytes from the fields, which start at length+1.
		  states[byteResult.length]=0x00;

		  if (noOpLen>0)
		  {
			  int m=length+1;
			  byte[] challenges=hexToBytes(challenge);
			  for (int i = 0; i < challenges.length; i++)
			  {
				  states[i+m] = challenges[i];
			  }

		  }

		  if (Q64>0)
		  {
			  int m=length+1+noOpLen;
			  byte[] secrets=hexToBytes(secret);
			  for (int i = 0; i < secrets.length; i++)
			  {
				  states[i+m] = secrets[i];
			  }
		  }

		  if (sessionLen>0)
		  {
			  int m=length+1+noOpLen+Q64;
			  byte[] salts=hexToBytes(salt);
			  for (int i = 0; i < salts.length; i++)
			  {
				  states[i+m] = salts[i];
			  }
		  }

		  if (dataLen>0)
		  {
			  int m=length+1+noOpLen+Q64+sessionLen;
			  byte[] dataBytes=hexToBytes(dataIn);
			  // The copy is bounded by the decoded length, so a shorter decoding leaves the rest
			  // of the field zero.
			  for (int i = 0; i < 128; i++)
			  {
				  if (i<dataBytes.length)
					  states[i+m] = dataBytes[i];
			  }
		  }

		  if (Stime>0)
		  {
			  int m=length+1+noOpLen+Q64+sessionLen+dataLen;
			  byte[] noOpBytes=hexToBytes(noOp);
			  for (int i = 0; i < 8; i++)
			  {
				  if (i<noOpBytes.length)
					  states[i+m] = noOpBytes[i];
			  }
		  }

		  byte[] keyBytes = hexToBytes(key);
		  byte[] hmac_result;
		  // lns 1 uses the local Hmac over DigestEngine; any other value reaching here uses the
		  // JCE Mac named by hashAlgo.
		  if (lns==1)
			  hmac_result=encryptBlocks(keyBytes,states);
		  else
			  hmac_result = hmac(hashAlgo, keyBytes, states);
		  long code;

		  // dynamic truncation to codeDigits decimal digits
		  int offset = hmac_result[hmac_result.length - 1] & 0xf;
		  // The low nibble of the last MAC byte picks a 4-byte window, and the top bit is masked
		  // to keep the value non-negative. For example, a last byte of 0x5A gives offset 10 and
		  // reads bytes 10 to 13; with codeDigits 6 the value is reduced mod 1,000,000 and
		  // left-padded to six characters. An offset of 15 needs a MAC of at least 19 bytes.
		  code = ((hmac_result[offset] & 0x7f) << 24) |
				  ((hmac_result[offset + 1] & 0xff) << 16) |
				  ((hmac_result[offset + 2] & 0xff) << 8) |
				  (hmac_result[offset + 3] & 0xff);

		  code=code%DIGITS_POWER[codeDigits];
		  String result=Long.toString(code);
		  while (result.length()<codeDigits)
			  result=StringTable.lookup(21046)+result;
		  return result;		  
	  }
	  
	    private static byte[] hexToBytes(String crypto) {
	        byte[] keyBytes;
	        BigInteger icrypto;
	        // Parses the field, after a fixed prefix, as a base-16 BigInteger and returns every
	        // byte of its big-endian two's-complement form except the first.
	        icrypto = new BigInteger(StringTable.lookup(21059)+crypto, 16);
	        keyBytes = icrypto.toByteArray();
	        byte[] outBytes = new byte[keyBytes.length - 1];
	        for (int i = 0; i < outBytes.length ; i++)
	            outBytes[i] = keyBytes[i+1];
	        return outBytes;
	    }
	    
	    public static byte[] encryptBlocks(byte[] K1, byte[] states)
	    {
	        // Builds a freshly keyed Hmac for each call and trims the output to the length doFinal
	        // reports.
	        Hmac digest = new Hmac(new DigestEngine());
	        digest.init(new KeyParameter(K1));
	        digest.update(states, 0, states.length);
	        byte[] outBuffer = new byte[digest.getMacSize()];
	        int len = digest.doFinal(outBuffer, 0);
	        outBuffer = ByteArrays.copyOfRange(outBuffer, 0, len);
	        return outBuffer;
	    }
}
