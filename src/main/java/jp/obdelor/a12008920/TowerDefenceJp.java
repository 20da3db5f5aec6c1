/*
 * Runs the game's single activity: it shows a GLSurfaceView and, on the first launch in a process,
 * reads SIM, phone-number and network state, restores or saves a phone-derived ID, and starts
 * JellyConnector threads whose results mHandler's message 100 copies into m_Gift and a notice
 * dialog. The static m_bPlayGame decides whether onCreate runs that setup or goes straight to the
 * GL view. Between onStart and onStop, accelerometer and orientation readings go to TInput, and
 * lifecycle calls are passed on to the GL view, TGame and TBGM. Purchases go through
 * purchaseHandler to ChaPurchase, while a worker thread polls the shared static IAPMode that the
 * IAP_ methods set.
 */
package jp.obdelor.a12008920;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import anyplatform.lib.ChaPurchase;

import engine.app.JellyConnector;
import engine.app.TBGM;
import engine.app.TDefine;
import engine.app.TInput;
import engine.app.TSystem;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

public class TowerDefenceJp extends Activity implements SensorEventListener, Runnable{
    /**
     * Set in onCreate; the dialog listeners call me.finish() through it, and static callers use it
     * to reach the live activity.
     */
    public static TowerDefenceJp me;
    public static boolean FirstMode = true;
    /**
     * When true, onDestroy skips TGame.Release before it kills the process.
     */
    public static boolean OffMode = false;
    public boolean	m_bArmOK = false;
    public int		ScreenWidth;
	public int		ScreenHeight;
	/**
	 * 1 when the SIM operator name matches one fixed name, ignoring case, and 0 otherwise; it is
	 * set only on onCreate's setup path.
	 */
	public int		PCS;
    public GLSurfaceView mGLView ;
    protected static PowerManager.WakeLock mWakeLock = null;
    
    private SensorManager sensorManager;
    private Sensor accelerormeterSensor;
    private Sensor orientationSensor;
    private View mNView;
    
    /**
     * Static, so it survives activity re-creation inside one process; once true, onCreate skips
     * sensor, phone and network setup.
     */
    static boolean m_bPlayGame	= false;
    static String ItemID;
    static int ResultID;
    public int m_osVer;
    /**
     * Read once when the activity object is built; nYear through mSecond below take their values
     * from it then, not when they are used.
     */
    final Calendar c = Calendar.getInstance();
    public static String	m_strPhoneNumber;
    
   
    
    /** Purcase System For 차이나 **/
	public ChaPurchase  m_ChaPuchaseSystem = null;


    public int	m_GiftCount = 0;
    /**
     * Four ints per gift, with gift i at i*4 to i*4+3, so 256 slots hold at most 64 gifts;
     * m_GiftCount says how many are valid.
     */
    public int	m_Gift[] = new int[256];
    
    // Starts the game once the check box is ticked
    View.OnClickListener mClickListener = new View.OnClickListener() 
    {
    	public void onClick(View v) 
    	{
    		// Both views come from the info layout. An unticked box makes the click do nothing.
    		// Disabling both views stops a second click from starting another connector.
    		CheckBox check = (CheckBox)findViewById(R.id.checkBox1);
    		if ( check.isChecked() )
    		{
    			TSystem.Debug("OnClickListener", "Button.OnClickListener mClickListener = new Button.OnClickListener()");
    			Button btn = (Button)findViewById(R.id.button1);
    			btn.setEnabled(false);
    			btn.setFocusable(false);
    			check.setEnabled(false);
    			check.setFocusable(false);
    			mHandler.sendEmptyMessage(10);
    			if ( m_bGiftNetwork )
    			{
    				// Replaces any connector already held in jConnet; the handler's message 100
    				// then tracks this new one.
    				jConnet = new JellyConnector(m_strPhoneNumber, false, false, true);
    				jConnet.start();
    			}
    			PlayGame();
    		}
    	}
    };
    
    //Thread
    static Thread IAPThread = null;
    static String PID = null;
    /**
     * The run loop reads this every 10 ms; each IAP_ setter below changes it only while it is
     * IAPMODE_None.
     */
    static int	IAPMode  = TowerDefenceJp.IAPMODE_None;
    static final int IAPMODE_None			= 0;
    static final int IAPMODE_popPurchaseDlg = 1;
    static final int IAPMODE_sendItemAuth	= 2;
    static final int IAPMODE_sendItemWholeAuth = 3;
    static final int IAPMODE_sendItemUse   = 4;
    static final int IAPMODE_buyResult 		= 5;
    static final int IAPMODE_community 		= 6;
    static final int IAPMODE_openDoc 		= 7;
    static final int IAPMODE_logOut 		= 8;
    
    static long	lWaitBuy = 0;
    static boolean bWaitBuy = false;
    public static boolean IAPCheck	= false;
    /**
     * The connector whose m_bComplete, m_bSuccess and gift fields mHandler's message 100 reads;
     * each new connection overwrites it.
     */
    private JellyConnector  jConnet;
    public	String resMsg; 
    private boolean m_bGiftNetwork;
    static boolean m_bShowNote = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  
	  // Assigned before anything else so that listeners and static callers reach this instance
	  // from the start.
	  me = this;
				
		ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
	    ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
	    
	    m_osVer = Build.VERSION.SDK_INT;
	    
	    // Copies the engine's image rate into the game zoom before the GL view is created below.
	    TGame.APPZOOM = TDefine.IMAGE_RATE;
	    
	    Define.g_bLite = false;
	    
	  
	    super.onCreate(savedInstanceState);
	  
	    // Keeps the screen on and lets the window wake the device and show over the keyguard while
	    // the game runs.
	    getWindow().addFlags(
	            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
	            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
          
    	mGLView = new ClearGLSurfaceView(this);
	  
	    // A re-created activity in a live process goes straight to the GL view; sensorManager and
	    // both sensors then stay null, so onStart registers no listeners and onStop has nothing to
	    // unregister.
	    if(m_bPlayGame) setContentView(mGLView);
	    else   
	    {
		    //== Sensor Register
			sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE); 
			accelerormeterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		    //== DEVICE ID
		    TelephonyManager PhoneMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		    
		    // Any other operator name, including an empty one, gives PCS = 0.
		    if (PhoneMgr.getSimOperatorName().compareToIgnoreCase("SKTelecom") == 0) PCS = 1;
		    else PCS = 0;
		    
		    m_strPhoneNumber = PhoneMgr.getLine1Number();
		    TSystem.Debug("APP_PHONENUMBER", "APP_PHONENUMBER : "+m_strPhoneNumber);
		    
		    ConnectivityManager mgr;
		    NetworkInfo ni;
		    mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		    ni = mgr.getActiveNetworkInfo();
		    // No active network, or one reported as unavailable, turns gift networking off;
		    // SMSConnect and the click listener test this flag.
		    if(ni == null) 
		    {
		    	m_bGiftNetwork = false;
		    	TSystem.Debug("ABCDEFG", "네티워크 : 연결안됨......");
		    }
		    else if(ni.isAvailable()) 
		    {
		    	m_bGiftNetwork = true;
		    	TSystem.Debug("ABCDEFG", "네티워크 : 연결됨......");
		    } 
		    else 
		    {
		    	m_bGiftNetwork = false;
		    	TSystem.Debug("ABCDEFG", "네티워크 : 연결안됨......");
		    }
		    
		    
		    TSystem.Debug("ABCDEFG", nYear+":"+nMonth+":" +mDay);
		    
		    setContentView(R.layout.info);
		    
		    	// The purchase system exists only after this setup path; purchaseHandler's case 0
		    	// calls into it.
		    	m_ChaPuchaseSystem = new ChaPurchase();
		    	m_ChaPuchaseSystem.onCreate(this);
		    
		    Locale systemLocale = getResources().getConfiguration().locale;
		    String strlocale = systemLocale.getLanguage() + "_" + systemLocale.getCountry();
		    // Outside the test build, any language and country other than zh_CN (whatever the
		    // script) posts message 1001, whose dialog's OK button finishes the activity.
		    if (!TDefine._TEST_VER&&!strlocale.equals("zh_CN") ) 
		    {
		    	Message Msg = new Message();
		        Msg.what = 1001;
		        Msg.obj = "请向客服举报此\nError code 2105";
		        mHandler.sendMessage(Msg);
		    }
		    if(m_bGiftNetwork == false)
		    {
		    	resMsg = "无法连接到网络\n1103";
		        // With no network, the dialog's confirm button finishes the activity through
		        // ClickExit; Home or Search also finishes it, and other keys pass through.
		        Dialog bld = new AlertDialog.Builder(this)
	            .setTitle("通知")
	            .setMessage(resMsg)
	            .setIcon(R.drawable.icon)
	            .setPositiveButton("确认", ClickExit)
	            .setCancelable(false)
	            .setOnKeyListener(new Dialog.OnKeyListener() 
				{
					public boolean onKey(DialogInterface dialog,	int keyCode, KeyEvent event) 
					{
						boolean bReet = false;
						switch (keyCode)
						{
						case KeyEvent.KEYCODE_HOME: 
						case KeyEvent.KEYCODE_SEARCH: 
							me.finish();
							bReet = true;
							break;
						}
						return bReet;
					}
				})
	            .create();
		        bld.show();
		    }
		    
	        String strCountry = systemLocale.getDisplayCountry();
	        String country = systemLocale.getCountry();
	        String str = systemLocale.getLanguage();
	      
	        // Load_JELLYID gives "" when there is no saved ID or the file can't be read. The line
	        // number is then used only if it has at least 4 characters; Set_DeviceID stores it and
	        // queues its save, and anything shorter or null leaves no ID.
	        m_strPhoneNumber = Load_JELLYID();
	        
	        if ( m_strPhoneNumber.equals("") )
	        {
	        	m_strPhoneNumber = null;
	        	
	        	m_strPhoneNumber = PhoneMgr.getLine1Number();
	        	
	        	if ( m_strPhoneNumber != null && m_strPhoneNumber.length() >= 4 ) Set_DeviceID(m_strPhoneNumber);
        		else m_strPhoneNumber	= null;
	        }
	
	        if(m_strPhoneNumber != null) Log.e("", "-num : "+m_strPhoneNumber);
	        
	        // With an ID, a connector starts only when the network is up; without one, a connector
	        // starts with an empty ID whatever the network state.
	        if ( m_strPhoneNumber != null && m_strPhoneNumber.equals("") == false) 
	        {
	            if(m_bGiftNetwork)
	            {
	            	jConnet = new JellyConnector(m_strPhoneNumber, false, false, true);
	                jConnet.start();					/* Start the thread connect */	
	            }
	        }
	        else 
	        {
	        	
	        	m_strPhoneNumber = new String("");
	    		
	    		// Held only in a local, not in jConnet, so message 100 never reads this
	    		// connector's result.
	    		JellyConnector jCon = new JellyConnector( m_strPhoneNumber, false, false, true );
	    		jCon.start();
	            
	        }
	        
	        // Shows the GL view in place of the info layout; any dialog already shown stays on
	        // top.
	        PlayGame();
	    }
	}
  
  /**
   * Needs a non-empty tID because charAt(0) is read; onCreate only passes numbers of 4 or more
   * characters.
   */
  public void Set_DeviceID(String tID)
  {
	  m_strPhoneNumber = tID;
	  // Prefix the number with '0' unless it already starts with '0' or '+'
	  if ( tID.charAt(0) != '0' && tID.charAt(0) != '+' ) m_strPhoneNumber = new String("0"+tID);
	  // Message 7000 runs Save_JELLYID later on the handler's thread, so it saves whatever
	  // m_strPhoneNumber holds by then, already prefixed. For example "1234567" is saved as
	  // "01234567", while "+8612..." is saved unchanged.
	  mHandler.sendEmptyMessage(7000);
  }
  
  /**
   * File layout: byte 0 holds the length of the ID's bytes in the default charset, followed by
   * those bytes; the whole 256-byte buffer is written, so the file is always 256 bytes. An ID of
   * more than 255 bytes overruns the buffer before the file is opened, and the catch only logs it.
   */
  protected void Save_JELLYID()// 데이터 저장
	{
	    String strID;
		byte[] bt = new byte[256];
		int idx = 0;
		 
		strID = m_strPhoneNumber;
		
		try
		{
			bt[idx++] = (byte)(strID.getBytes().length);
	        for(int i = 0;i < strID.getBytes().length;i++)
	        {
	        	bt[idx++] = strID.getBytes()[i];
	        }

		    String Filename;
		        Filename = new String("jellyoasisin.inf");
		    
		    TSystem.Debug("DEVICEID", "Save_JELLYID("+Filename+"):"+strID);
		    FileOutputStream fp = openFileOutput(Filename, MODE_PRIVATE);
		    
		    try { fp.write(bt); } finally { fp.close(); }
		    return;
		}
		catch(Exception e){
			TSystem.Debug("KABAM", "SAVE CONFIG ERR : "+ e.getMessage() + "___________________ERRR");
		}
	}
	/**
	 * Gives the saved ID, with '0' prepended unless it starts with '0' or '+', or "" when the file
	 * is missing, empty or unreadable. Example: bytes 3,'1','2','3' give "0123". A length byte of
	 * 128 to 255 reads as negative and a length of 0 leaves charAt(0) with nothing to read; both
	 * throw, and the catch turns them into "".
	 */
	protected String Load_JELLYID()// 데이터 불러오기 오류시 빈 문자열 아니면 데이터값 
	{
		byte[] bt = new byte[256];
		int idx = 0;
		try
		{
			for ( int i = 0; i < 256; i++ )
			{
				bt[i] = (byte)0;
			}
		    String Filename;
	    	Filename = new String("jellyoasisin.inf");
	    	
		    FileInputStream fp = openFileInput(Filename);
		    
		    try {
		    // A zero-length file skips the parse and falls through to return "".
		    if(fp.available() > 0)
		    {
			    fp.read(bt);
			    
				fp.close();
				
	            int length = bt[idx++];
	            byte[] btstr = new byte[length];
	            
	            for(int i = 0;i < length;i++)
	            {
	            	btstr[i] = bt[idx++];
	            }
				TSystem.Debug("DEVICEID", "FileR("+Filename+"):"+new String(btstr));
				String num = new String(btstr);
				
				if ( num.charAt(0) != '0' && num.charAt(0) != '+' ) num = new String("0"+num);
				
				return num;
		    }
			
		    } finally { fp.close(); }
			
		}
		catch(Exception e){
			TSystem.Debug("KABAM", "LOAD CONFIG ERR : "+ e.getMessage() + "___________________ERRR");
		}
		return "";
	}

	/**
	 * Returns false only when onCreate found no network; otherwise it starts a new connector and
	 * returns true before the connector finishes. bGift sets the connector's second constructor
	 * flag.
	 */
	public boolean SMSConnect( boolean bGift )
	{
		boolean bSucess = true;
		
		if(m_bGiftNetwork)
        {
			TSystem.Debug("####", "====================================smsConnect");
			if ( bGift ) jConnet = new JellyConnector(m_strPhoneNumber, true, false, false);
			else jConnet = new JellyConnector(m_strPhoneNumber, false, false, false);
			// Gifts of an earlier answer are not this request's: a failed request brings none.
			m_GiftCount = 0;
	        jConnet.start();					/* Start the thread connect */	
        }
        else bSucess = false;
		return bSucess;
	}
	
	public boolean NetWorkSuccess()
    {
		// True while a connector exists that is still running, or whose success the handler (100)
		// has not yet copied; it then drops the connector.
		return (jConnet != null&& (jConnet.m_bComplete == false || jConnet.m_bSuccess == true));
    }
	public int NetGiftCount()
    {
		return m_GiftCount;
    }
    /**
     * Copies only the first two of each gift's four ints: gift[i][0] = m_Gift[i*4] and gift[i][1]
     * = m_Gift[i*4+1]. The left index is read before idx++ on the right runs. The caller's array
     * needs at least m_GiftCount rows of length 2 or more.
     */
    public void NetGiftSet(int[][] gift)
    {
    	int idx = 0;
    	
    	for(int i = 0;i < m_GiftCount;i++)
    	{
    		gift[i][idx] = m_Gift[i*4 + idx++];
    		gift[i][idx] = m_Gift[i*4 + idx++];
    		idx = 0;
    	}
    }
	
	
    /**
     * Switches the content view only the first time in a process; later calls just leave the flag
     * set.
     */
    protected void PlayGame()
    {
    	if(m_bPlayGame == false) setContentView(mGLView);

    	m_bPlayGame = true;
    }


    /**
     * Month is 1-based after the +1; mDay (1 to 31) is what messages 10 and 11 save through
     * SetSunInfoData.
     */
    int nYear = 	c.get(Calendar.YEAR);
	int nMonth = 	c.get(Calendar.MONTH)+1;
	int mDay = 	c.get(Calendar.DAY_OF_MONTH);
	int mHour = 	c.get(Calendar.HOUR_OF_DAY);
	int mMinute = 	c.get(Calendar.MINUTE);
	int mSecond = 	c.get(Calendar.SECOND);
	
    /**
     * Writes a two-byte file: a marker byte of 1, then idx truncated to a byte; a day of the month
     * (1 to 31) fits unchanged.
     */
    protected void SetSunInfoData(int idx)// 데이터 저장
    {
        try
        {
            byte[] bt = new byte[2];
            bt[0] = 1;
            bt[1] = (byte)(idx);
            String str = new String("sinfo.inf");
            
            FileOutputStream fp = openFileOutput(str, MODE_PRIVATE);
            TSystem.Debug("LOAD CONFIG", "FileW:"+str);
            if(fp != null) 
            {
                try { fp.write(bt); } finally { fp.close(); }
            }
        }
        catch(Exception e) {
        	TSystem.Debug("LOAD CONFIG", e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Returns the second byte of the file, or 0 when it is missing, empty or unreadable. After
     * SetSunInfoData(15) it returns 15; a one-byte file also gives 0 because the buffer starts
     * zeroed.
     */
    protected int GetSunInfoData() // 데이터 불러오기 오류시 0 아니면 데이터값
    {
        try
        {
            byte[] bt = new byte[2];
            String str = new String("sinfo.inf");
            
            TSystem.Debug("LOAD CONFIG", "FileR:"+str);
            FileInputStream fp = openFileInput(str);
            
            try {
            if(fp.available() > 0)
            {
                fp.read(bt);
                
                fp.close();
                
                return bt[1];
                
            }
            
            } finally { fp.close(); }
        }
        catch(Exception e) {
        	TSystem.Debug("LOAD CONFIG", e.getMessage());
        }
        return 0;
    }

	protected void onCreate0() {

	}
  
	/**
	 * Android calls this only the first time each id is shown, so each dialog keeps the resMsg
	 * text it had then. Id 0 finishes the activity on confirm or on any key except the volume
	 * keys. Id 1000 sets TGame.g_bResumeGame while its notice is up and its confirm button clears
	 * it. Every other id only shows resMsg, and ids 1000 and above swallow Back and Search.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog pDialog;
		
		switch (id) {
			case 0:
			    pDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setMessage(resMsg)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
					/* User clicked OK so do some stuff */
						me.finish();
								}
								})
								.setCancelable(false)
								.setOnKeyListener(new Dialog.OnKeyListener() 
								{
										public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
										{
											boolean bRet = false;
											switch (keyCode)
											{
											case KeyEvent.KEYCODE_VOLUME_DOWN: 
											case KeyEvent.KEYCODE_VOLUME_UP:
												bRet = true;
												break;
											default:
												me.finish();
												bRet = true;
											}
											return bRet;
										}
								})
								.create();
				 break;
				case 1000:
					TGame.g_bResumeGame = true;
					pDialog = new AlertDialog.Builder(this)
					.setTitle("告示/通知事项")
		            .setMessage(resMsg)
		            .setPositiveButton("确认", new DialogInterface.OnClickListener() 
		            {
		            public void onClick(DialogInterface dialog, int whichButton) 
		            {
		            	TGame.g_bResumeGame = false;
		            }
		            })
		            .setCancelable(false)
		            .setOnKeyListener(new Dialog.OnKeyListener() 
		            {
	            			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
		            		{
		            			boolean bRet = false;
		            			switch (keyCode)
	    						{
	    						case KeyEvent.KEYCODE_SEARCH: 
	    						case KeyEvent.KEYCODE_BACK:
	    							bRet = true;
	    							break;
	    						default:
	    						}
		            			return bRet;
		       				}
		            })
		
		            .create();
					break;
			default:
			    pDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle("通知")
				.setMessage(resMsg)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
					}
					})
					.setCancelable(false)
					.setOnKeyListener(new Dialog.OnKeyListener() 
					{
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
							{
								boolean bRet = false;
								switch (keyCode)
								{
								case KeyEvent.KEYCODE_SEARCH: 
								case KeyEvent.KEYCODE_BACK:
									bRet = true;
									break;
								default:
								}
								return bRet;
						}
					})
					.create();
			
			break;
		}
		return pDialog;
	}
  
  @Override
  public void onStart() {
  	super.onStart();
  	
  	// Both sensors are non-null only after onCreate's setup path; the game-rate delay feeds
  	// onSensorChanged.
  	if(accelerormeterSensor != null)sensorManager.registerListener(this, accelerormeterSensor,  SensorManager.SENSOR_DELAY_GAME);
  	if(orientationSensor != null)sensorManager.registerListener(this, orientationSensor,  SensorManager.SENSOR_DELAY_GAME);
  	
  	// Add BroadcastReceiver that get screen on/off
  	  IntentFilter filter = null;  
  	  // A new screen on/off receiver is registered on each onStart and unregistered in onStop, so
  	  // registrations don't pile up across restarts.
  	  filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
  	  filter.addAction(Intent.ACTION_SCREEN_OFF);      
  	  mReceiver = new ScreenReceiver();
  	  registerReceiver(mReceiver, filter);

  
  	//Status Bar Height & Title Bar Height
    Rect rectgle= new Rect();
    Window window= getWindow();
    window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
    // The top of the visible frame equals the status bar height; the title bar height is derived
    // from the content view's top and is only logged.
    int StatusBarHeight= rectgle.top;
    int contentViewTop= 
        window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
    int TitleBarHeight= contentViewTop - StatusBarHeight;

    TSystem.Debug("", "StatusBar Height = " + StatusBarHeight + " , TitleBar Height = " + TitleBarHeight);

  }
  private BroadcastReceiver mReceiver;
  
  @Override
  public void onStop() {
  	super.onStop();
  	if(sensorManager != null)sensorManager.unregisterListener(this);
  	
  	// Screen Reciver
  	if(mReceiver != null)unregisterReceiver(mReceiver);
  	
    // Pauses background music whenever the activity leaves the screen.
    TBGM.Pause();
  }
  @Override
  protected void onPause() {
  	super.onPause();
  	// GLSurfaceView needs onPause and onResume passed on so that its render thread stops and
  	// restarts with the activity.
  	mGLView.onPause();
  	TGame.OnPause();
  }
  @Override
  protected void onResume() {
  	super.onResume();
  	mGLView.onResume();
  	TGame.OnResume();
  }
  
  @Override
  protected void onDestroy() {
  	
  	// A finishing activity kills its own process, which also clears statics such as m_bPlayGame;
  	// when it is destroyed for re-creation, those statics survive.
  	if(isFinishing())
  	{
	  	if(!OffMode) TGame.Release();
	  	int pid = android.os.Process.myPid();
	  	android.os.Process.killProcess(pid);
  	}
  	super.onDestroy();
  }
  @Override
  public void onRestart() {
  	super.onRestart();
  }  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// Re-attaches the GL view after a configuration change in place of whatever view was showing,
	// such as the info layout.
	setContentView(mGLView);
  }

  public void changeToWakeMode()
  {

  }

	DialogInterface.OnClickListener ClickExit = new DialogInterface.OnClickListener()
 	{
 		public void onClick(DialogInterface dialog, int whichButton) 
 		{
 			// BUTTON1 is the older constant for the positive button, so only the confirm choice
 			// finishes the activity.
 			if ( whichButton==DialogInterface.BUTTON1)
 			{
 				me.finish();
 			}
 		}
 	};
	    
	byte[] m_bItemAuth = new byte[100];
    
    boolean bItemBuyAsk = false;
    /**
     * Built on the thread that creates the activity, so every case runs on the UI thread. Codes: 0
     * and 1 start play, 10 and 11 save the day, 100 checks the connector, 1000 shows the notice,
     * 7000 saves the ID, and 1001 shows a dialog that finishes the activity.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 0:
                	PlayGame();
                    break;
                case 1:
                	PlayGame();
                    break;
                case 10:
                	SetSunInfoData(mDay);
                	break;
                case 11:
                	SetSunInfoData(mDay);
                	break;
                case 100:
                	// Does nothing until a connector exists and has completed, so an early 100 is
                	// ignored.
                	if ( jConnet != null && jConnet.m_bComplete )
                	{
                		if ( jConnet.m_bSuccess )
                		{
                			TSystem.Debug("OnClickListener", "public void run()_SURRECSSSS");
                			m_GiftCount = jConnet.m_GiftCount;
                			for(int i = 0;i < m_GiftCount;i++)
                			{
                				m_Gift[i*4 + 0] = jConnet.m_Gift[i*4 + 0];
                				m_Gift[i*4 + 1] = jConnet.m_Gift[i*4 + 1];
                				m_Gift[i*4 + 2] = jConnet.m_Gift[i*4 + 2];
                				m_Gift[i*4 + 3] = jConnet.m_Gift[i*4 + 3];
                			}
                			resMsg = jConnet.m_Notice;
                			// A notice needs more than 2 characters. Because m_bShowNote is
                			// static, the first such notice in a process only sets the flag, and
                			// later ones open dialog 1000.
                			if ( resMsg.length() > 2 )
                			{
                				if ( m_bShowNote ) showDialog(1000);
                				m_bShowNote = true;
                			}
                			// After a success, message 11 saves today's day of the month through
                			// SetSunInfoData.
                			mHandler.sendEmptyMessage(11);
                			jConnet = null;
                			break;
                		}
                		// Retry the connection up to three times
                		if ( jconnect_cnt < 3 )
                		{
                			TSystem.Debug("OnClickListener", "public void run()_FAIL_" + jconnect_cnt);
                			jConnet = null;
                			jConnet = new JellyConnector(m_strPhoneNumber, false, false, true);
                			jConnet.start();
                		}
                		else jConnet = null;
                		// Counted after the check, so failures seen at counts 0, 1 and 2 each
                		// start a new connector, and the fourth failure drops it. The count is
                		// never reset, so an activity instance gets at most three retries in
                		// total.
                		jconnect_cnt++;
                	}
                	break;
                case 1000:
                	showDialog(1000);
                	break;
                case 7000:
                	Save_JELLYID();
                	break;
                case 1001:
                	
                	// The sender must put a String in obj; onCreate's locale check is one sender.
                	String MSG = (String)msg.obj;
                	int nIcon = R.drawable.icon;
                		
                	Dialog bld = new AlertDialog.Builder(me)
                    .setTitle("丛林保卫战")
                    .setMessage(MSG)
                    .setIcon(nIcon)
                    .setPositiveButton("确认", ClickExit)
                    .setCancelable(false)
                    .setOnKeyListener(new Dialog.OnKeyListener() 
        			{
        				public boolean onKey(DialogInterface dialog,	int keyCode, KeyEvent event) 
        				{
        					boolean bReet = false;
        					switch (keyCode)
        					{
        					case KeyEvent.KEYCODE_SEARCH: bReet = true;
        						break;
        					}
        					return bReet;
        				}
        			})
                    .create();
                    bld.show();
                    
                    break;
                default:
                	break;
            }
        }
    };
	/**
	 * Failure count for message 100's retries; it belongs to this activity instance.
	 */
	private int jconnect_cnt = 0;
	
	/**
	 * Each call clears PID and starts another thread running run(), so repeated calls leave
	 * several loops polling IAPMode.
	 */
	public void start()
    {
		try
		{
			PID = null;
			IAPThread = new Thread(this);
			IAPThread.start();
		}
		catch(Exception e)
		{
			TSystem.Debug("Thread", e.getMessage());
		}
    }	
  	/**
  	 * Polls IAPMode every 10 ms for ever. Modes 1 to 4 only log. Modes 6 to 8 give this thread a
  	 * Looper and block in Looper.loop(). An exception is logged, and the outer loop starts polling
  	 * again.
  	 */
  	public void run() 
	{
		while (true)
		{
		try
		{
			do
			{
				Thread.sleep(10);
				
				TSystem.Debug("public void run()", "public void run()");
				
				switch(IAPMode)
				{
				case IAPMODE_popPurchaseDlg:
					TSystem.Debug("IAPThread", "[IAPMode]__IAPMODE_popPurchaseDlg");
					break;
				case IAPMODE_sendItemAuth:
					TSystem.Debug("IAPThread", "[IAPMode]__IAPMODE_sendItemAuth");
					break;
				case IAPMODE_sendItemWholeAuth:
					TSystem.Debug("IAPThread", "[IAPMode]__IAPMODE_sendItemWholeAuth");
					break;
				case IAPMODE_sendItemUse:
					TSystem.Debug("IAPThread", "[IAPMode]__IAPMODE_sendItemUse");
					break;
				case IAPMODE_community:
					Looper.prepare();					Looper.loop();
					break;
				case IAPMODE_openDoc:
					Looper.prepare();					Looper.loop();
					break;
				case IAPMODE_logOut:
					Looper.prepare();					Looper.loop();
					break;
				default:
					break;
				}
			} while (true);
		}
		catch(Exception e)
		{
			TSystem.Debug("IAPThread", e.getMessage());
		}
		}
	}	

	public void IAP_Init(String pAppID, String pIP, int pPort)
	{
		
	}
	/**
	 * The thread starts before the mode is set, so its first pass may still see the previous mode.
	 */
	public void showLogout()
	{
        start();
        IAPMode = IAPMODE_logOut;
	}
	
	/**
	 * Only itemName reaches the purchase system; message 0 lets purchaseHandler call ChaPurchase
	 * on the UI thread instead of the caller's thread.
	 */
	public void IAP_popPurchaseDlg(String itemID, String itemName, int itemPrice, String itemDescription)
	{
		Message Msg = new Message();
		Msg.what = 0;
		Msg.obj = itemName;
		purchaseHandler.sendMessage(Msg);
		
		TSystem.Debug("### IAP Msg ###", "IAP_popPurchaseDlg (아이템 구매 시도)");
	}
	
	/**
	 * Case 10000 sets TGame.m_bPuchaseBuy for the game to act on.
	 */
	public Handler purchaseHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
				case 0:
					m_ChaPuchaseSystem.startPurchase( (String)msg.obj );
					break;
				case 10000:
					TGame.m_bPuchaseBuy = true;
					
					break;
				default:
					break;
			}
		}	
	};
	/**
	 * Same order as showLogout: the thread starts, then the mode is set to community.
	 */
	public void launchPortalApp()
	{
		start();
		IAPMode = IAPMODE_community;
	}
	
	/**
	 * Ignored unless no IAP mode is active; when it is accepted it starts a thread, records the
	 * product ID and sets IAPCheck.
	 */
	public void IAP_sendItemAuth(String pPID)	
	{
		if(IAPMode == IAPMODE_None)
		{
			start();
	        PID = pPID;
	        
	        IAPCheck	= true;
	        
	        IAPMode = IAPMODE_sendItemAuth;
	        
	        TSystem.Debug("### IAP Msg ###", "IAP_popPurchaseDlg (이미 구매한 아이템 내역확인) :"+pPID);
		}
		
	}
		
	/**
	 * Starts no thread, so the mode is seen only by a run loop that is already going.
	 */
	public void IAP_sendItemWholeAuth()
	{
		if(IAPMode == IAPMODE_None)
		{
			
	        IAPMode = IAPMODE_sendItemWholeAuth;
		}
	}
	
	public void IAP_sendItemUse(String pPID)
	{
		if(IAPMode == IAPMODE_None)
		{
	        PID = pPID;
	        IAPMode = IAPMODE_sendItemUse;
		}
	}
	
	/**
	 * Builds a packet: a 2-byte data size, the 2-byte code 10800, then the phone number, operator,
	 * game type and version, each after a one-byte length, and finally a 4-byte result ID. With an
	 * empty number and a 3-character version, DataSize = 0+3+6+3+12 = 24, which matches the final
	 * TotalSize of 4+1+0+1+3+1+6+1+3+4. It returns true in every case.
	 */
	public boolean sendResult(int pResultID)
	{
		TelephonyManager PhoneMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String PhoneNumber = PhoneMgr.getLine1Number();
		// A null line number becomes "" so that the length and byte copies below still work.
		if ( PhoneNumber == null ) PhoneNumber = "";
		String TeleComName = "SKT";
		String GameType = new String("T_ELF0");
	    
	    byte[] byteString;
	    int i, j;
		byte[] SendPacket = new byte[4096];
		int TotalSize = 0;
		
		TSystem.Debug("ASFASDFASFAS", "public boolean sendResult(int pResultID)");

	    int DataSize = PhoneNumber.length() + TeleComName.length() + GameType.length() +	
					TGame.GAMEVERSION.length() + 12;
				
	    TSystem.ShortToByte((short)DataSize, SendPacket, TotalSize);
	    TotalSize += 2;
	    TSystem.ShortToByte((short)10800, SendPacket, TotalSize);
	    TotalSize += 2;
		
		SendPacket[TotalSize] = (byte)(PhoneNumber.length());
		TotalSize++;
		
		byteString = PhoneNumber.getBytes();
					
		for(i = 0; i < PhoneNumber.length(); i++)
		{
			SendPacket[TotalSize+i] = (byte)byteString[i];
		}
		TotalSize += i;
		
		SendPacket[TotalSize] = (byte)TeleComName.length();//len
	
		TotalSize++;
		
		byteString = TeleComName.getBytes();
		for(j = 0; j < TeleComName.length(); j++)
		{
			SendPacket[TotalSize+j] = (byte)byteString[j];
		}
		TotalSize += j;
	
		
		SendPacket[TotalSize] = (byte)GameType.length();//len_game_type
		TotalSize++;
		
		byteString = GameType.getBytes();
		for(j = 0; j < GameType.length(); j++)
		{
			SendPacket[TotalSize+j] = (byte)byteString[j];
		}
		TotalSize += j;
		 
		
		SendPacket[TotalSize] = (byte)TGame.GAMEVERSION.length();
		TotalSize++;
		
		byteString = TGame.GAMEVERSION.getBytes();
		for(j = 0; j < TGame.GAMEVERSION.length(); j++)
		{
			SendPacket[TotalSize+j] = (byte)byteString[j];
		}
		TotalSize += j;
		
		TSystem.IntToByte(pResultID, SendPacket, TotalSize);
		
		TotalSize += 4;
		
		return true;
	}
	
	/**
	 * Shows str for the long toast duration in the given context.
	 */
	public void ShowToast(Context context, String str)
	{
		Toast toast = Toast.makeText(context, str , Toast.LENGTH_LONG);
		toast.show();
	}
    
	/**
	 * A plain dialog whose Ok button only dismisses it; nothing is finished.
	 */
	public void Message(String pTitle, String pMsg){
		Dialog bld = new AlertDialog.Builder(this)	
			.setTitle(pTitle)
			.setMessage(pMsg)
			.setIcon(R.drawable.icon)
			.setPositiveButton("Ok", null)
			.create();
		bld.show();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
    public void onSensorChanged(SensorEvent event) {
    	
    	// Raw axis values go to TInput unchanged, three per sensor type.
    	switch (event.sensor.getType()) {
    	case Sensor.TYPE_ACCELEROMETER :
    		TInput.SetAccelerometer(event.values[0],event.values[1],event.values[2]);
    		break;
    	case Sensor.TYPE_ORIENTATION:
    		TInput.SetOrientation(event.values[0],event.values[1],event.values[2]);
    		break;
    	}
    }
    
    public void SetScreenSize() {
        // Get the screen size of the phone. 
    	Rect StatusArea = new Rect();
        if (Build.VERSION.SDK_INT > 10) {
        	getWindow().getDecorView().getWindowVisibleDisplayFrame(StatusArea);
        	int statusBarHeight = getWindowManager().getDefaultDisplay().getHeight() - (StatusArea.bottom - StatusArea.top);
        }
     }
  
  @Override
  public void onBackPressed() {
	  int nIcon = R.drawable.icon;
		
	  // super.onBackPressed is not called, so Back only opens this dialog: its yes button finishes
	  // through ClickExit, its no button dismisses it, and Search is swallowed.
	  Dialog bld = new AlertDialog.Builder(this)
      .setTitle("丛林保卫战")
      .setMessage("终止游戏吗？")
      .setIcon(nIcon)
      .setPositiveButton("是", ClickExit)
      .setNegativeButton("否", null)
      .setCancelable(false)
      .setOnKeyListener(new Dialog.OnKeyListener() 
			{
				public boolean onKey(DialogInterface dialog,	int keyCode, KeyEvent event) 
				{
					boolean bReet = false;
					switch (keyCode)
					{
					case KeyEvent.KEYCODE_SEARCH: bReet = true;
						break;
					}
					return bReet;
				}
			})
      .create();
    bld.show();
  }
}
