/*
 * Runs one request-and-reply exchange over a TCP socket on its own thread. run calls Connect,
 * which opens the socket and builds one binary request from the phone number, cash code and item
 * ID given to the constructor, then sends it. run then polls Update about every 100 ms until a
 * reply is judged complete, the stream ends or the pass limit is reached. Update gathers incoming
 * bytes in m_RecvBuf and reads the header shorts at offsets 12–15. m_bConnect keeps the loop
 * going, m_bSuccess records the outcome, and m_bComplete is set only after run finishes, so
 * callers should wait for it before reading m_bSuccess.
 */
package engine.app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class JellyKTShop_bk extends Thread
{
	public int m_GiftCount = 0;
	public int[] m_Gift = new int[256];
	public String m_Notice;
	
	private boolean	m_ArgbFirstCacaoOK;
	private boolean	m_ArgbFirstSMSOK;
	private boolean	m_ArgbNoticeOnly;
	
	boolean	m_bConnect;
	
	byte[] 	m_RecvBuf;
	short	m_RecvSize;
	Socket 	m_Client;
	DataInputStream m_StreamRecv;
	DataOutputStream m_StreamSend;
	
	short 	m_Cmd;
	short 	m_PacketSize;
	/**
	 * XOR key applied byte by byte to the phone number; its 24 entries cap the number at 24 bytes,
	 * since a longer one indexes past the array and throws inside Connect's try.
	 */
	byte[] 	m_OllehEncriptCode = {	0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, };
	byte	m_Buf;
	
	public byte[] m_byteNotice;
	public boolean m_bSuccess;
	public boolean m_bComplete;
	
	
	private int m_ItemID;
	private String m_ItemCodeID;
	
	private String m_ArgPhoneNum;
	
	/**
	 * Any exception here, including a failed connect or a request that runs past the 512-byte
	 * buffer, is caught and logged, leaving m_bConnect false so the first Update returns false and
	 * run ends with m_bSuccess false.
	 */
	public void Connect()
	{
		
		String argPhoneNum = m_ArgPhoneNum;
		
		m_bSuccess			= false;
		m_bConnect			= false;
		m_bComplete 		= false;
		
		try
		{
			m_Cmd				= 0;
			m_PacketSize		= 0;
			m_RecvSize			= 0;
            
            //KT Server로 접속
			m_Client	        = new Socket( System.getProperty( "jellyktshop.host", "203.0.113.10" ), Integer.getInteger( "jellyktshop.port", 23021 ) );
					
			// Update appends into this buffer at m_RecvSize and never shifts it, so a whole reply
			// must fit in 4096 bytes.
			m_RecvBuf	        = new byte[ 4096 ];			
			m_StreamRecv        = new DataInputStream(m_Client.getInputStream());
			m_StreamSend	    = new DataOutputStream(m_Client.getOutputStream());
			
			
			TSystem.Debug("ABCDEFG", "Co"+"============================----------------------------------------------");
						
			byte[] pPhoneNum = EncodeOllehPhoneNumber( argPhoneNum );
			byte[] 	byteBuf = new byte[512];
			// The body starts at offset 16 because bytes 0–15 are the header, filled in after the
			// body length is known.
			int		indexBuf = 16;
	
	
			// The length byte counts the phone bytes plus the 0x07 byte before them; an 11-byte
			// number gives 12 here, lands at offsets 18–28 and leaves indexBuf at 29.
			byteBuf[indexBuf++] = ( byte ) ( pPhoneNum.length + 1 );
			byteBuf[indexBuf++] = 0x07;
			System.arraycopy ( pPhoneNum, 0, byteBuf, indexBuf, pPhoneNum.length); 
			
			// The position after the phone bytes is recomputed here because System.arraycopy does
			// not advance indexBuf.
			indexBuf = pPhoneNum.length + 18;
			
			// 0x03 and 0x06 equal the counts of ASCII bytes after each, the same length-then-bytes
			// layout used for the cash code below.
			byteBuf[indexBuf++] = 0x03;
			byteBuf[indexBuf++] = 'K';
			byteBuf[indexBuf++] = 'T';
			byteBuf[indexBuf++] = 'F';
			byteBuf[indexBuf++] = 0x06;
			byteBuf[indexBuf++] = 'E';
			byteBuf[indexBuf++] = 'L';
			byteBuf[indexBuf++] = 'F';
			byteBuf[indexBuf++] = 'J';
			byteBuf[indexBuf++] = 'A';
			byteBuf[indexBuf++] = 'P';

			byte[] strCashcode = m_ItemCodeID.getBytes();
			
			// The cash code is written as one length byte followed by its bytes in the platform
			// default charset.
			byteBuf[indexBuf++] = (byte)strCashcode.length;		
			System.arraycopy ( strCashcode, 0, byteBuf, indexBuf, strCashcode.length); 
			indexBuf += strCashcode.length;
		
			// ItemID goes in as four little-endian bytes, so 258 becomes 02 01 00 00.
			ByteBuffer buff4 = ByteBuffer.allocate(4); 
			buff4.order(ByteOrder.LITTLE_ENDIAN); 
			buff4.putInt(m_ItemID);
			System.arraycopy ( buff4.array(), 0, byteBuf, indexBuf, 4); 
			indexBuf += 4;
			buff4.flip(); 			
			
			byteBuf[indexBuf++] = 0x30;
			
	
			short cmd = 0x2A30;
			// size (total minus 13) goes little-endian into bytes 12–13, and SKTPacketSize (total
			// minus 12) goes as decimal ASCII into bytes 2–11; continuing the 11-digit example
			// with a 5-byte cash code, the body ends at 51, so size is 38 and the text 39 fills
			// bytes 2–3 with bytes 4–11 left zero.
			short size = ( short ) ( indexBuf - 13 );
			short SKTPacketSize = ( short ) ( indexBuf - 12 );
					
			byteBuf[0] = 0x44;
			byteBuf[1] = 0x50;
			
			for( int i = 0; i < 10; i++)
				byteBuf[ i + 2 ] = ( byte ) 0;
			
			String strTmp = new StringBuilder().append(SKTPacketSize).toString();
			byte[] strTemp = strTmp.getBytes();
			System.arraycopy ( strTemp, 0, byteBuf, 2, strTemp.length); 
				 
			ByteBuffer buff = ByteBuffer.allocate(2); 
			buff.order(ByteOrder.LITTLE_ENDIAN); 
			buff.putShort(size);
			System.arraycopy ( buff.array(), 0, byteBuf, 12, 2); 
			// flip sets the position back to 0 with limit 2, so the same buffer can take cmd next;
			// without it the second putShort would overflow the two-byte buffer.
			buff.flip(); 			
			
			buff.putShort(cmd);
			System.arraycopy ( buff.array(), 0, byteBuf, 14, 2); 
			buff.flip(); 
			
			
			
			TSystem.Debug("ABCDEFG", "Connect Suc0"+"============================----------------------------------------------");
			// Only the indexBuf bytes actually built are sent, not the whole 512-byte array.
			m_StreamSend.write(byteBuf, 0, indexBuf);			
			m_StreamSend.flush(); 
			
			
			// Set only after the send succeeds; Update reads nothing until this is true.
			m_bConnect = true;
			TSystem.Debug("ABCDEFG", "Connect Suc"+"============================----------------------------------------------");
		}
		catch ( Exception e ) 
		{
			TSystem.Debug("ABCDEFG", e.toString()+"============================----------------------------------------------");
		}
		
	}

	/**
	 * Returns a new array the length of the phone number's default-charset bytes, each byte XORed
	 * with the key byte at the same index.
	 */
	byte[] EncodeOllehPhoneNumber( String phoneNum)
	{
		byte[] pPhoneNum = phoneNum.getBytes();
		
		for( int i = 0; i < pPhoneNum.length; i++)
		{
			pPhoneNum[i] = (byte)(pPhoneNum[i] ^ m_OllehEncriptCode[i]);
		}
		return pPhoneNum;
	}
	
	/**
	 * Returns true while the reply is still awaited, and false once the connection is closed by
	 * end of stream, by a complete reply or because Connect failed.
	 */
	public boolean Update()
	{
		if (m_bConnect == false) return m_bConnect;
		
		int ret = 0;

		TSystem.Debug("ABCDEFG", "0"+"============================----------------------------------------------");
		
		try
		{
			TSystem.Debug("ABCDEFG", "1"+"============================----------------------------------------------");
			
			// Blocks until data arrives and appends after the bytes kept from earlier calls; an
			// IOException leaves ret at 0, so that pass changes nothing and the loop keeps
			// polling.
			ret = m_StreamRecv.read(m_RecvBuf , m_RecvSize, m_RecvBuf.length -m_RecvSize);
			TSystem.Debug("ABCDEFG", ret+"F"+"============================----------------------------------------------");
			
		}
		catch (IOException e)
		{
			TSystem.Debug("ABCDEFG", "Err : "+e.toString());
			e.printStackTrace();

		}
		
		TSystem.Debug("ABCDEFG", ret+"D"+"============================----------------------------------------------");
		
		if ( ret == 0)
		{
			TSystem.Debug("ABCDEFG", "Ret"+"____0"+"============================----------------------------------------------");
		}
		
		
		// A negative count means the peer closed the stream, which ends the exchange without
		// success.
		if ( ret < 0 )
		{
			TSystem.Debug("ABCDEFG", "2"+"============================----------------------------------------------");
			
			Close();
			return m_bConnect;
		}
		else if ( ret > 0 )
		{

			TSystem.Debug("ABCDEFG", "3"+"============================----------------------------------------------");
			m_RecvSize += ret;
			// The header is parsed only when this single read returned more than 16 bytes; bytes
			// from earlier reads are counted in m_RecvSize but do not trigger parsing on their
			// own.
			if( ret > 16 )
			{
				try
				{
					TSystem.Debug("ABCDEFG", "4"+"============================----------------------------------------------");
					
					ByteArrayInputStream inputS = new ByteArrayInputStream(m_RecvBuf, 0, m_RecvSize );
    				DataInputStream iStream = new DataInputStream(inputS);
    				       		  
   					// Skips bytes 0–11 and reads the two little-endian shorts at 12–15; readShort
   					// is big-endian, hence the byte swap, so bytes 26 00 read as 0x2600 and swap
   					// to 38.
   					iStream.skipBytes(12);
   					
    				m_PacketSize = ChangeEndian_Short( iStream.readShort() );
    				m_Cmd = ChangeEndian_Short( iStream.readShort() );
	    			
	    			TSystem.Debug("ABCDEFG", ""+(int)m_PacketSize );
	    			TSystem.Debug("ABCDEFG", ""+(int)m_Cmd );
    				
	    			
	    			// The reply counts as complete once the buffered bytes reach the packet size
	    			// plus 12, e.g. 50 bytes for a size of 38; until then Update returns true and
	    			// later reads add to the buffer.
	    			if( m_RecvSize >= ( m_PacketSize + 12 ) )
	    			{
	    				TSystem.Debug("ABCDEFG", "5"+"============================----------------------------------------------");
	    				// Reads and discards the first body byte; success depends only on the
	    				// length check.
	    				iStream.readByte();
	    				
	    				m_bSuccess = true;
	    				TSystem.Debug("ABCDEFG", "6"+"============================----------------------------------------------");
	    				
	    				Close();
						return m_bConnect;
	    				
	    			}
    			}
				catch( IOException  e)
				{
					TSystem.Debug("ABCDEFG", "Err : "+e.toString());
					e.printStackTrace();
				}
			}
		}
		
		return m_bConnect;
	}
	
	/**
	 * Reverses the byte order by writing big-endian and reading back little-endian, so 0x01020304
	 * becomes 0x04030201; t first holds the bit width, so t >> 3 sizes the buffer in bytes, and it
	 * is then reused for the result.
	 */
	public int ChangeEndian_Int(int value) 
    {    
        int t = 32;    
       
        ByteBuffer buff = ByteBuffer.allocate(t >> 3); 
        buff.order(ByteOrder.BIG_ENDIAN); 
        buff.putInt(value);     	
        buff.order(ByteOrder.LITTLE_ENDIAN); 
        buff.flip(); 
        
        t = ( int ) buff.getInt ();
       
        return t;    
	}
	
	/**
	 * The same swap for 16 bits: 0x1234 becomes 0x3412.
	 */
	public short ChangeEndian_Short(short value) 
    {    
		short t = 16;    
		
        ByteBuffer buff = ByteBuffer.allocate(t >> 3); 
        buff.order(ByteOrder.BIG_ENDIAN); 
        buff.putShort(value);     	
        buff.order(ByteOrder.LITTLE_ENDIAN); 
        buff.flip(); 
        
        t = ( short ) buff.getShort ();
       
        return t;    
	}
	
    public void Close()
	{
		try 
		{
			// Cleared before close so the loop stops even if close throws; Close runs only after
			// m_bConnect was true, so m_Client is set by then.
			m_bConnect = false;
			
			m_Client.close();
			
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		

	}
	
    
	@Override
	public void run()
	{
		m_bComplete = false;
		Connect();
		// Counts passes where Update returned true; the pass that finds it at 81 closes the
		// socket, so about 81 sleeps of 100 ms pass, plus whatever time the blocking reads take.
		int updateCount = 0;
		try
		{
			while(Update())
			{
				if(updateCount > 80) //8 초 
				{
					Close();
					break;
				}
				updateCount++;
				
				TSystem.Debug("JellyConnector", "JellyConnector_run()");
				Thread.sleep(100);
			}

		}
		catch ( Exception e ) 
		{
			e.printStackTrace();
		}	


    	if( m_bSuccess == true )
    	{
    		TSystem.Debug("ABCDEFG", "Success"+"=========================");
    	}
    	else
    	{
    		TSystem.Debug("ABCDEFG", "Fail"+"--------------------------------------------------"+"========================================");
    	}
    	
    		
		// Set last, after m_bSuccess has its final value.
		m_bComplete = true;
		
	}
    
    /**
     * Stores the request inputs; nothing is sent until the thread is started and run calls
     * Connect.
     */
    public JellyKTShop_bk( String strAr, int itemID,  String cashcode)
    {

		m_ArgPhoneNum = strAr;
		m_ItemID = itemID;
		m_ItemCodeID = cashcode;
    }
}
