/*
 * Sends one request to a game server over TCP and parses one reply, either a notice-and-gift reply
 * or a ranking reply, on its own thread. run calls Connect, which opens the socket and writes a
 * request whose command depends on whether RankingConnect staged scores. It then polls Update
 * every 100 ms; each call appends received bytes to m_RecvBuf and reparses them from offset 0
 * until a whole packet has arrived. Results go into public fields and m_bSuccess. Afterwards run
 * may store a new device ID and posts a message to the activity's handler. m_bComplete marks the
 * end of the poll loop.
 */
package engine.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.obdelor.a12008920.TowerDefenceJp;

/**
 * A thread object, so it can be started once: each run opens one connection, sends one request and
 * reads one reply, keeping all state in the fields below.
 */
public class JellyConnector extends Thread
{
    /**
     * True from the moment the request is written until Close; Update returns it, so its turning
     * false ends run's poll loop.
     */
    boolean m_bConnect = false;
    /**
     * Chooses the request and reply format: true after RankingConnect (command 19200, parsed by
     * Update_Rank), false otherwise (command 18000, parsed in Update).
     */
    private boolean m_ArgRanking = false;
    /**
     * Set by run only after a successful reply has been handled, which is later than m_bComplete
     * turns true.
     */
    public boolean m_bDataSuccess = false;
    
    public int m_GiftCount = 0;
    /**
     * Four ints per gift, so the 256 slots hold at most 64 gifts; m_GiftCount tells how many
     * groups of four are filled.
     */
    public int m_Gift[] = new int[256];
    /**
     * True only after a full reply has been parsed; Connect resets it.
     */
    public boolean m_bSuccess;
	   
    Socket m_Client;
    /**
     * Set false at the start of run and true when run's loop ends, whether by success, failure,
     * round limit or exception.
     */
    public boolean m_bComplete;
    
    /**
     * m_RecvSize counts the bytes gathered in m_RecvBuf across Update calls; m_PacketSize is the
     * little-endian size field of the reply header.
     */
    short m_PacketSize, m_RecvSize;
    short m_Cmd; 
    byte m_Buf;

    /**
     * Allocated at 4096 bytes by each Connect; the reply is gathered here from offset 0.
     */
    byte m_RecvBuf[];
    
    public String m_Notice = null;
    
    DataOutputStream m_StreamSend;
    DataInputStream m_StreamRecv;
    
    /**
     * Replacement number the server may send ahead of the main reply; run passes it to
     * Set_DeviceID only when no number is stored yet.
     */
    public String newPhoneNum = null;
    
    private String m_ArgPhoneNum;
    private boolean m_ArgbFirstSMSOK;
    private boolean m_ArgbFirstCacaoOK;
    private boolean m_ArgbNoticeOnly;
    
    /**
     * Plain notice request with all three flags off.
     */
    public JellyConnector(String phoneNum)
    {
    	this.m_ArgPhoneNum = phoneNum;
    	this.m_ArgbFirstSMSOK = false;
    	this.m_ArgbFirstCacaoOK = false;
    	this.m_ArgbNoticeOnly = false;
    	this.m_ArgRanking = false;
    }
    
    public JellyConnector(String phoneNum, boolean bFirstSMSOK, boolean bFirstCacaoOK, boolean bNoticeOnly)
    {
    	this.m_ArgPhoneNum = phoneNum;
    	this.m_ArgbFirstSMSOK = bFirstSMSOK;
    	this.m_ArgbFirstCacaoOK = bFirstCacaoOK;
    	this.m_ArgbNoticeOnly = bNoticeOnly;
    	this.m_ArgRanking = false;
    }
    
    /**
     * KSC5601 bytes of the notice, made after carriage returns were turned into spaces.
     */
    public byte m_byteNotice[];
    /**
     * Six ranking boards of up to 30 entries each; m_ScoreCount gives how many entries of each
     * board are filled, and m_byteScoreName holds each name re-encoded as KSC5601.
     */
    public String m_ScoreName[][] = new String[6][30];
    public byte m_byteScoreName[][][] = new byte[6][30][];
    public int m_ScoreCount[] = new int[6];
    public long m_Score[][] = new long[6][30];
    /**
     * m_MyRank is read from the ranking reply; m_MyScore is what RankingConnect copies in and
     * Connect sends.
     */
    public int m_MyRank[] = new int[6];
    public long m_MyScore[] = new long[6];
    
    public String Get_Notice()
    {
    	return m_Notice;
    }
    
    public boolean Get_bSuccess()
    {
    	return m_bSuccess;
    }
    
    /**
     * Stages the flags and connects on the calling thread; Update still has to be polled to read
     * the reply.
     */
    public void Connect(boolean bFirstSMSOK, boolean bFirstCacaoOK, boolean bNoticeOnly)
    {
    	this.m_ArgbFirstSMSOK = bFirstSMSOK;
    	this.m_ArgbFirstCacaoOK = bFirstCacaoOK;
    	this.m_ArgbNoticeOnly = bNoticeOnly;
    	this.m_ArgRanking = false;
    	
    	Connect();
    }
    
    /**
     * Only stages a ranking request; the connection is made later by Connect, as run does.
     * nMyScore needs at least six entries, one per board.
     */
    public void RankingConnect(long[] nMyScore)
    {
    	this.m_ArgbFirstSMSOK = false;
    	this.m_ArgbFirstCacaoOK = false;
    	this.m_ArgbNoticeOnly = false;
    	this.m_ArgRanking = true;
    	for(int i=0; i<6; i++)
    		m_MyScore[i] = nMyScore[i];
    }
    
    /**
     * Opens the socket and writes one request. On any exception it closes and leaves m_bConnect
     * false, so the next Update returns false. Wifi and mobile state are only logged and never
     * block the attempt.
     */
    public void Connect()
    {
    	ConnectivityManager cm = (ConnectivityManager)TowerDefenceJp.me.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean isWifiAvail = ni != null && ni.isAvailable();
        boolean isWifiConn = ni != null && ni.isConnected();
        ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if( ni != null )
        {
	        boolean isMobileAvail = ni.isAvailable();
	        boolean isMobileConn = ni.isConnected();
	        
	    	TSystem.Debug("ABCDEFG", "Wifi\n" +
	    							"Avail = " + isWifiAvail +
	    							"\nConn = " + isWifiConn +
	    							"\nMobile\n" +
	    							"Avail = " + isMobileAvail +
	    							"\nConn = " + isMobileConn);
        }

    	String sPhoneNumber = m_ArgPhoneNum;
    	boolean bFirstSMSOK = m_ArgbFirstSMSOK;
    	boolean bFirstCacaoOK = m_ArgbFirstCacaoOK;
    	boolean bNoticeOnly = m_ArgbNoticeOnly;
    	
        // Reset so that results from an earlier attempt on this object cannot be taken for this
        // one.
        m_bSuccess = false;
    	m_bConnect = false;
        
    	m_bComplete = false;
        m_bDataSuccess = false;
    	
		SocketAddress sockAddr = new InetSocketAddress("game-server.example", 21001);
		
    	try
    	{
			m_Cmd = 0;
			m_PacketSize= 0;
			m_RecvSize = 0;
			
			TSystem.Debug("ABCDEFG", "Co============================----------------------------------------------000");
    		// connect waits at most 5 s for the TCP handshake.
    		m_Client = new Socket();
            Thread.sleep(300);
    		m_Client.connect(sockAddr, 5000);
    		// A server that stays silent ends the read after 8 s, the time of run's 80 rounds of 100 ms.
    		m_Client.setSoTimeout(8000);
    		TSystem.Debug("ABCDEFG", "Co============================----------------------------------------------111");
			
			m_RecvBuf = new byte[4096];
	    	
    		m_StreamRecv = new DataInputStream(m_Client.getInputStream());
    		m_StreamSend = new DataOutputStream(m_Client.getOutputStream());
    		
    		TSystem.Debug("ABCDEFG", "Co============================----------------------------------------------");
			
    		//끊어진 핸드폰을 대체할 핸드폰번호를 받을 수 있게 함.
    		{
    			// The body starts at offset 16, leaving bytes 0–15 for the header, which is filled
    			// in last. A length byte, the phone bytes and 18 fixed bytes follow. For an
    			// 11-byte phone string, index is 17 after the length byte, 28 after the phone
    			// bytes and 46 after the fixed bytes.
    			String phoneNum = sPhoneNumber;
    			
    			int index = 16;
    			byte sendPacket[] = new byte[512];
    			byte sendPhone[] = phoneNum.getBytes();
    			sendPacket[index] = (byte)sendPhone.length;
    			index++;
    			System.arraycopy(sendPhone, 0, sendPacket, index, sendPhone.length);
    			index += sendPhone.length;
    			sendPacket[index] = 0x03;
    			index++;
    			sendPacket[index] = 0x53;
    			index++;
    			sendPacket[index] = 0x4b;
    			index++;
    			sendPacket[index] = 0x54;
    			index++;
    			sendPacket[index] = 0x06;
    			index++;
    			sendPacket[index] = 0x45;
    			index++;
    			sendPacket[index] = 0x4c;
    			index++;
    			sendPacket[index] = 0x46;
    			index++;
    			sendPacket[index] = 0x43;
    			index++;
    			sendPacket[index] = 0x4e;
    			index++;
    			sendPacket[index] = 0x30;
    			index++;
    			sendPacket[index] = 0x06;
    			index++;
    			sendPacket[index] = 0x56;
    			index++;
    			sendPacket[index] = 0x31;
    			index++;
    			sendPacket[index] = 0x2e;
    			index++;
    			sendPacket[index] = 0x30;
    			index++;
    			sendPacket[index] = 0x2e;
    			index++;
    			sendPacket[index] = 0x30;
    			index++;
    			// A non-ranking body ends with three 0/1 flag bytes and a 0x30 byte; a ranking
    			// body ends with six 8-byte scores and the same 0x30.
    			if(m_ArgRanking == false)
    			{
	    			byte sms = 0x00;
	    			if(bFirstSMSOK == true)
	    				sms = 0x01;
	        		byte cacao = 0x00;
	        		if(bFirstCacaoOK == true)
	        			cacao = 0x01;
	        		byte noticeonly = 0x00;
	    			if(bNoticeOnly == true)
	    				noticeonly = 0x01;
	        		
	    			sendPacket[index] = sms;
	    			index++;
	    			sendPacket[index] = cacao;
	    			index++;
	    			sendPacket[index] = noticeonly;
	    			index++;
	
	    			sendPacket[index] = 0x30;
	    			index++;
	
	        		short cmd = 18000;
	    			// Worked: starting from index 46, the flags and end byte bring index to 50, so
	    			// size is 37, the decimal field is "38", and 50 bytes are written.
	    			short size = (short)(index - 13);
	    			short SKTPacketSize = (short)(index - 12);

	        		sendPacket[0] = 0x44;
	    			sendPacket[1] = 0x50;
	
	        		// Bytes 2–11 are zeroed first, so a decimal length shorter than ten digits
	        		// leaves zeros after it.
	        		for(int i=0; i<10; i++)
	        			sendPacket[i+2] = 0x00;
	    			
	    			String SKTSize = Short.toString(SKTPacketSize);
	    			byte sSKTSize[] = SKTSize.getBytes();
	    			
	    			System.arraycopy(sSKTSize, 0, sendPacket, 2, sSKTSize.length);
	        		
	    			// The size goes to bytes 12–13 and the command to bytes 14–15, both low byte
	    			// first; flip resets the position to 0 so the two-byte buffer can be reused.
	    			ByteBuffer buff = ByteBuffer.allocate(2);
	    			buff.order(ByteOrder.LITTLE_ENDIAN);
	    			buff.putShort(size);
	    			System.arraycopy(buff.array(), 0, sendPacket, 12, 2);
	    			
	    			buff.flip();
	    			
	    			buff.putShort(cmd);
	    			System.arraycopy(buff.array(), 0, sendPacket, 14, 2);
	    			
	    			buff.flip();
	        		
	        		TSystem.Debug("ABCDEFG", "Connect Suc0============================----------------------------------------------");
	        		
	        		m_StreamSend.write(sendPacket, 0, index);
	        		m_StreamSend.flush();
	
	    			// Only now is there a request to answer, so Update starts reading.
	    			m_bConnect = true;
	        		
	        		TSystem.Debug("ABCDEFG", "Connect Suc============================----------------------------------------------");
    			}
    			else
    			{
    				// Each score is written low byte first into the next 8 bytes, and flip rewinds
    				// so the same buffer takes the next one. For an 11-byte phone, index goes 46 →
    				// 94 → 95, giving size 82 and decimal field "83".
    				ByteBuffer buff = ByteBuffer.allocate(8);
    				for(int i=0; i<6; i++)
    				{
    					buff.order(ByteOrder.LITTLE_ENDIAN);
    					buff.putLong(m_MyScore[i]);
    					
    					System.arraycopy(buff.array(), 0, sendPacket, index, 8);
    	    			
    					buff.flip();
    					
    					index += 8;
    				}
	    			sendPacket[index] = 0x30;
	    			index++;

	    			short cmd = 19200;
	    			short size = (short)(index - 13);
	    			short SKTPacketSize = (short)(index - 12);
	
	        		sendPacket[0] = 0x44;
	    			sendPacket[1] = 0x50;
	
	        		for(int i=0; i<10; i++)
	        			sendPacket[i+2] = 0x00;
	    			
	    			String SKTSize = Short.toString(SKTPacketSize);
	    			byte sSKTSize[] = SKTSize.getBytes();
	    			
	    			System.arraycopy(sSKTSize, 0, sendPacket, 2, sSKTSize.length);
	        		
	    			ByteBuffer buff2 = ByteBuffer.allocate(2);
	    			buff2.order(ByteOrder.LITTLE_ENDIAN);
	    			buff2.putShort(size);
	    			System.arraycopy(buff2.array(), 0, sendPacket, 12, 2);
	    			
	    			buff2.flip();
	    			
	    			buff2.putShort(cmd);
	    			System.arraycopy(buff2.array(), 0, sendPacket, 14, 2);
	    			
	    			buff2.flip();
	        		
	        		TSystem.Debug("ABCDEFG", "Connect Suc0============================----------------------------------------------");
	        		
	        		m_StreamSend.write(sendPacket, 0, index);
	        		m_StreamSend.flush();
	
	    			m_bConnect = true;
    			}
    		}
		}
		catch(Exception e)
		{
			// This catches connect timeouts, an unknown host, an interrupted sleep and a null
			// phone number, which fails at getBytes.
			TSystem.Debug("ABCDEFG", e.toString()+"============================----------------------------------------------");
			Close();
		}
    }
    
    /**
     * Called once per poll round; it returns false once the connection is closed, either after a
     * failure or after a full reply. Partial data is kept, and the whole buffer is parsed again
     * from offset 0 on the next call.
     */
    public boolean Update()
    {
    	if(m_ArgRanking == true)
    		return Update_Rank();
    	
    	if(m_bConnect == false) return false;
    	
		int ret = 0;
		try
		{
			TSystem.Debug("ABCDEFG", "0============================----------------------------------------------");
			TSystem.Debug("ABCDEFG", "1============================----------------------------------------------");
			// Reads only into the free space past m_RecvSize; with the socket timeout, a silent
			// server ends here with an IOException. read returns 0 only when no free space is
			// left, and then nothing changes.
			ret = m_StreamRecv.read(m_RecvBuf, m_RecvSize, m_RecvBuf.length - m_RecvSize);
			TSystem.Debug("ABCDEFG", ret + "F============================----------------------------------------------");
        }
		catch (IOException e)
		{
			TSystem.Debug("ABCDEFG", "Err : " + e.toString());
			e.printStackTrace();
			ret = -1;
		}
		TSystem.Debug("ABCDEFG", ret + "D============================----------------------------------------------");
    	if( ret  == 0 )
    	{
    		TSystem.Debug("ABCDEFG", "Ret____0============================----------------------------------------------");
    	}
    	
    	// End of stream or a read error closes the socket, so Update returns false.
    	if(ret < 0)
    	{
    		TSystem.Debug("ABCDEFG", "2============================----------------------------------------------");
    		Close();
    	}
    	else if(ret > 0)
    	{
    		TSystem.Debug("ABCDEFG", "3============================----------------------------------------------");
    		m_RecvSize = (short)(m_RecvSize + ret);
    		
    		// A header is 16 bytes, so at least one body byte must be present before parsing
    		// starts.
    		if(m_RecvSize > 16)
    		{
    			try
    			{
    				TSystem.Debug("ABCDEFG", "4============================----------------------------------------------");
	    			ByteArrayInputStream inputS = new ByteArrayInputStream(m_RecvBuf, 0, m_RecvSize);
	    			DataInputStream iStream = new DataInputStream(inputS);
	
	    			// Header: 12 bytes skipped, then size and command as little-endian shorts;
	    			// DataInputStream reads big-endian, hence the swaps.
	    			iStream.skipBytes(12);
	    			
	    			short PacketSizeS =  iStream.readShort();
	    			
	    			m_PacketSize = ChangeEndian_Short(PacketSizeS);
	    			
	    			short CmdS = iStream.readShort();
	    			
	    			m_Cmd = ChangeEndian_Short(CmdS);
	    			
	    			//새 핸드폰번호가 왔을 경우
	    			if(29100 == m_Cmd)
	    			{
	    				// In this reply a length-prefixed number comes first, then one more byte,
	    				// then a second 16-byte header whose size and command replace the first.
	    				// The length is a signed byte, so values of 128 and up read as negative
	    				// and are refused. If these bytes have not all arrived, the EOFException
	    				// is caught below and the parse is retried on the next round.
	    				int newPhoneLength = iStream.readByte();
	    				if(newPhoneLength < 0)
	    					throw new IOException("Invalid phone number length : " + newPhoneLength);
	    				byte temp[] = new byte[newPhoneLength];
	    				for(int i=0; i<newPhoneLength; i++)
	    				{
	    					temp[i] = iStream.readByte();
	    				}
	    				newPhoneNum = new String(temp, 0, newPhoneLength, "euc-kr");
	    				TSystem.Debug("ABCDEFG", "NewPhoneNumber : " + newPhoneNum);
	    				
	    				iStream.readByte();
		    			iStream.skipBytes(12);
		    			
		    			short SPacketSizeS =  iStream.readShort();
		    			
		    			m_PacketSize = ChangeEndian_Short(SPacketSizeS);
		    			
		    			short SCmdS = iStream.readShort();
		    			
		    			m_Cmd = ChangeEndian_Short(SCmdS);
	    			}
	    			
	    			TSystem.Debug("ABCDEFG", m_PacketSize + "");
	    			TSystem.Debug("ABCDEFG", m_Cmd + "");
	    			
	    			// Worked: a size field of 37 needs at least 49 received bytes before the body
	    			// is parsed.
	    			if( m_RecvSize >= (m_PacketSize + 12))
	    			{
	    				TSystem.Debug("ABCDEFG", "5============================----------------------------------------------");
	    				//선물 갯수 받는 부분.
	    				int giftCount = iStream.readByte();
	    				// The count is a signed byte, checked so that count × 4 fits m_Gift: 0 to
	    				// 64 gifts pass and 65 is refused. A refusal, like a short read, is only
	    				// logged; the connection stays open until a later read fails or run's
	    				// round limit closes it.
	    				if(giftCount < 0 || giftCount * 4 > m_Gift.length)
	    					throw new IOException("Invalid gift count : " + giftCount);
	    				m_GiftCount = giftCount;
	    				TSystem.Debug("ABCDEFG", m_GiftCount + "");
	    				for( int i=0; i < m_GiftCount; i++ )
	    				{   
	    					//선물테이블
	    					int BigTable =  iStream.readInt();
	    					// Each of the four ints per gift is byte-swapped in the same way as
	    					// the header fields.
	    					m_Gift[i*4+0] = ChangeEndian_Int(BigTable);
	    					//선물 부모아이템
	    					int BigMasterPoint = iStream.readInt();
	    					m_Gift[i*4+1] = ChangeEndian_Int(BigMasterPoint);
	    					//선물 서브테이블
	    					int SmallTable = iStream.readInt();
	    					m_Gift[i*4+2] = ChangeEndian_Int(SmallTable);
	    					//선물 서브 아이템
	    					int SmallMasterPoint = iStream.readInt();
	    					m_Gift[i*4+3] = ChangeEndian_Int(SmallMasterPoint);
	    					TSystem.Debug("ABCDEFG", "Gift_Idx : " + m_Gift[i*4+0] + ", " + m_Gift[i*4+1] + ", " + m_Gift[i*4+2] + ", " + m_Gift[i*4+3]);
	    				}
	    				
	    				//--------------------------------
	    				//선물 갯수 받는 부분 끝.
	    				
	    				int length =  ChangeEndian_Short(iStream.readShort());
	    				// The notice length is a little-endian short; values above 32767 come out
	    				// negative and are refused.
	    				if(length < 0)
	    					throw new IOException("Invalid notice length : " + length);
	
	    				byte temp[] = new byte[length];
	    				
	    				for(int i=0; i<length; i++)
	    					temp[i] = iStream.readByte();
	    				
	    				m_Notice = new String(temp, 0, length, "euc-kr");
	    				// Carriage returns become spaces before the KSC5601 copy is made.
	    				m_Notice = m_Notice.replace('\r', ' ');
	    				m_byteNotice = m_Notice.getBytes("KSC5601");
	    				
	    				m_bSuccess = true;
	    				TSystem.Debug("ABCDEFG", "6============================----------------------------------------------");
	    				
	    				// Closing makes this call return false, which ends run's loop with
	    				// m_bSuccess true.
	    				Close();
	    			}
	            }
	            catch (IOException e)
	            {
	        		TSystem.Debug("ABCDEFG", "Err : " + e.toString());
	            	e.printStackTrace();
	            }
    		}
    	}
    	
		return m_bConnect;
    }

    /**
     * Same read and header handling as Update, without the command-29100 prefix. The reply body is
     * six count bytes followed by the six boards in order.
     */
    public boolean Update_Rank()
    {
    	if(m_bConnect == false) return false;
    	
		int ret = 0;
		try
		{
			TSystem.Debug("ABCDEFG", "0============================----------------------------------------------");
			TSystem.Debug("ABCDEFG", "1============================----------------------------------------------");
			ret = m_StreamRecv.read(m_RecvBuf, m_RecvSize, m_RecvBuf.length - m_RecvSize);
			TSystem.Debug("ABCDEFG", ret + "F============================----------------------------------------------");
        }
		catch (IOException e)
		{
			TSystem.Debug("ABCDEFG", "Err : " + e.toString());
			e.printStackTrace();
			ret = -1;
		}
		TSystem.Debug("ABCDEFG", ret + "D============================----------------------------------------------");
    	if( ret  == 0 )
    	{
    		TSystem.Debug("ABCDEFG", "Ret____0============================----------------------------------------------");
    	}
    	
    	if(ret < 0)
    	{
    		TSystem.Debug("ABCDEFG", "2============================----------------------------------------------");
    		Close();
    	}
    	else if(ret > 0)
    	{
    		TSystem.Debug("ABCDEFG", "3============================----------------------------------------------");
    		m_RecvSize = (short)(m_RecvSize + ret);
    		
    		if(m_RecvSize > 16)
    		{
    			try
    			{
    				TSystem.Debug("ABCDEFG", "4============================----------------------------------------------");
	    			ByteArrayInputStream inputS = new ByteArrayInputStream(m_RecvBuf, 0, m_RecvSize);
	    			DataInputStream iStream = new DataInputStream(inputS);
	
	    			iStream.skipBytes(12);
	    			
	    			short PacketSizeS =  iStream.readShort();
	    			
	    			m_PacketSize = ChangeEndian_Short(PacketSizeS);
	    			
	    			short CmdS = iStream.readShort();
	    			
	    			m_Cmd = ChangeEndian_Short(CmdS);
	    			
	    			TSystem.Debug("ABCDEFG", m_PacketSize + "");
	    			TSystem.Debug("ABCDEFG", m_Cmd + "");
	    			
	    			if( m_RecvSize >= (m_PacketSize + 12))
	    			{
	    				TSystem.Debug("ABCDEFG", "5============================----------------------------------------------");
	    				for(int i=0; i<6; i++)
	    				{
	    					int scoreCount = iStream.readByte();
	    					// Each board's count must fit its 30 name slots.
	    					if(scoreCount < 0 || scoreCount > m_ScoreName[i].length)
	    						throw new IOException("Invalid score count : " + scoreCount);
	    					m_ScoreCount[i] = scoreCount;
	    					TSystem.Debug("ABCDEFG", "5.5  " + m_ScoreCount[i]);
	    				}
	    				
	    				for(int i=0; i<6; i++)
	    				{
		    				// Each entry is a length byte, the name bytes in EUC-KR and an 8-byte
		    				// score swapped to little-endian; a board's entries are followed by a
		    				// 4-byte rank for that board.
		    				for(int j=0; j<m_ScoreCount[i]; j++)
		    				{
		    					int length =  iStream.readByte();
		    					if(length < 0)
		    						throw new IOException("Invalid name length : " + length);
		    					TSystem.Debug("ABCDEFG", "5.6  " + length);
		    					byte temp[] = new byte[length];
		    					
		    					for(int k=0; k<length; k++)
		    						temp[k] = iStream.readByte();
		    					
		    					m_ScoreName[i][j] = new String(temp, 0, length, "euc-kr");
		    					
		    					m_byteScoreName[i][j] = m_ScoreName[i][j].getBytes("KSC5601");
		    					
		    					TSystem.Debug("ABCDEFG", "5.7  " + m_ScoreName[i][j]);
		    					
		    					long readS = iStream.readLong();
		    					
		    					m_Score[i][j] = ChangeEndian_Long(readS);
		    					TSystem.Debug("ABCDEFG", "5.8  " + m_Score[i][j]);
		    				}
		    				
		    				int myRank = iStream.readInt();
		    				m_MyRank[i] = ChangeEndian_Int(myRank);
		    				
		    				TSystem.Debug("ABCDEFG", "5.9  " + m_MyRank[i]);
	    				}
	    				m_bSuccess = true;
	    				TSystem.Debug("ABCDEFG", "6============================----------------------------------------------");
	    				
	    				Close();
	    			}
	            }
	            catch (IOException e)
	            {
	        		TSystem.Debug("ABCDEFG", "Err : " + e.toString());
	            	e.printStackTrace();
	            }
    		}
    	}
    	
		return m_bConnect;
    }
    
    /**
     * Reverses the four bytes by storing the value big-endian and reading it back little-endian,
     * so ints read with DataInputStream come out as the server's low-byte-first values.
     */
    public int ChangeEndian_Int(int value)
    {
    	ByteBuffer buff = ByteBuffer.allocate(4);
    	
    	buff.order(ByteOrder.BIG_ENDIAN);

		buff.putInt(value);

    	buff.order(ByteOrder.LITTLE_ENDIAN);
    	
    	buff.flip();
    	
    	return buff.getInt();
    }
    
    /**
     * The same reversal for eight bytes, used for the ranking scores.
     */
    public long ChangeEndian_Long(long value)
    {
    	ByteBuffer buff = ByteBuffer.allocate(8);
    	
    	buff.order(ByteOrder.BIG_ENDIAN);

		buff.putLong(value);

    	buff.order(ByteOrder.LITTLE_ENDIAN);
    	
    	buff.flip();
    	
    	return buff.getLong();
    }
    
    /**
     * Example: the wire bytes 0x25 0x00, read by readShort as 9472, come back as 37.
     */
    public short ChangeEndian_Short(short value)
    {
    	ByteBuffer buff = ByteBuffer.allocate(2);
    	
    	buff.order(ByteOrder.BIG_ENDIAN);

		buff.putShort(value);

    	buff.order(ByteOrder.LITTLE_ENDIAN);
    	
    	buff.flip();
    	
    	return buff.getShort();
    }
    
    /**
     * m_bConnect is cleared before closing, so the flag drops even if close throws.
     */
    public void Close()
    {
		try
		{
	        m_bConnect = false;
			m_Client.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Poll loop: Update is called every 100 ms until it returns false or nCount passes 80, so
     * there are at most 82 calls before run closes the socket itself. Results are handed on only
     * if m_bSuccess is true.
     */
    @Override
    public void run()
    {
    	m_bComplete = false;
    	TSystem.Debug("JellyConnector", "JellyConnector_Start()");
    	int nCount = 0;
    	try
    	{
    		Thread.sleep(100);
			Connect();
			while(true)
			{
				if(Update() == false)
					break;
				if(nCount > 80)
				{
					Close();
					break;
				}
				TSystem.Debug("JellyConnector", "JellyConnector_run()");
				nCount++;
				Thread.sleep(100);
			}
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	// m_bComplete turns true before the handling below, so m_bDataSuccess and the handler
    	// messages come after it.
    	m_bComplete = true;

    	if(m_bSuccess == true)
    	{
    		TSystem.Debug("ABCDEFG", "Pre Cnt--------------------------------------------------========================================: " + m_GiftCount);
    		for( int i=0; i < m_GiftCount; i++ )
    		{  
    			TSystem.Debug("ABCDEFG", "Pre AAA--------------------------------------------------========================================");
    			TSystem.Debug("ABCDEFG", "+" + m_Gift[i*4+0]);
    			TSystem.Debug("ABCDEFG", "+" + m_Gift[i*4+1]);
    			TSystem.Debug("ABCDEFG", "+" + m_Gift[i*4+2]);
    			TSystem.Debug("ABCDEFG", "+" + m_Gift[i*4+3]);
    			TSystem.Debug("ABCDEFG", "-------------------------------------------------------========================================");
			}
    		
    		// 서버가 보낸 새 번호 등록
    		{
    			// Stores the server's number only when the activity has no number yet and the
    			// reply carried one.
    			if((TowerDefenceJp.m_strPhoneNumber.equals("") == true) && (newPhoneNum != null))
    				TowerDefenceJp.me.Set_DeviceID(newPhoneNum);
    		}
    		
    		if(m_ArgRanking == false)
    		{
    			TSystem.Debug("ABCDEFG", "AAABBBCCCDDEEEE___" + m_Notice);
    		}
    		
    		m_bDataSuccess = true;
    		
	    		// A notice that starts with '$', or with 'v' and a higher required version, posts
	    		// message 1001 with an error text instead of message 100.
	    		boolean bExit = false;
	    		if(m_Notice != null){
		    		if(m_Notice.length() > 0){
			    		char ptem = m_Notice.toCharArray()[0];

			    		// '$'로 시작하는 공지는 오류 메시지를 띄움
			    		if( ptem == '$' )
			    		{
			    			Message Msg = new Message();
			    			Msg.what = 1001;
			    			Msg.obj = "请向客服举报此\nError code 3105";
			    			TowerDefenceJp.me.mHandler.sendMessage(Msg);
			    			
			    			bExit = true;
			    		}
			    		
			    		// 'v' 뒤 두 자리는 요구되는 최소 버전 코드
			    		if( ptem == 'v' )
			    		{
				    		// Example: the notice "v15…" with versionCode 12 gives 15 > 12 and
				    		// message 1001. A notice shorter than three characters, or without two
				    		// digits after 'v', throws; the exception is swallowed and the code
				    		// falls through to message 100.
				    		PackageInfo i;
							try {
			    	            i = TDraw.Context.getPackageManager().getPackageInfo(TDraw.Context.getPackageName(), 0);
							    		String ver = m_Notice.substring(1, 3);
										int nVer = Integer.parseInt(ver);
				    		            int appVer = i.versionCode;
										if(nVer > appVer){
							    			Message Msg = new Message();
							    			Msg.what = 1001;
							    			Msg.obj = "当前版本过低，\n请更新到最新版本。\nError code 4105";
							    			TowerDefenceJp.me.mHandler.sendMessage(Msg);
							    			bExit = true;
					    				}
							} catch (Exception e) { }
			    		}
		    		}
	    		}
	    		// Message 100 is posted only when neither check above set bExit.
	    		if(bExit == false)
	    		{
    	    		TowerDefenceJp.me.mHandler.sendEmptyMessage(100);
	    		}
    	}
    	else
    	{
    		// On failure nothing is posted to the handler.
    		TSystem.Debug("ABCDEFG", "Fail--------------------------------------------------========================================");
    	}

    }
	
}
