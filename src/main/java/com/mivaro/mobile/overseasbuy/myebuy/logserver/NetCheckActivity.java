/*
 * Lets the user pick one of four preset hosts or keep the typed address, choose Ping, Traceroute
 * or DNS from a spinner, and start the matching worker thread with this activity and mHandler.
 * Results come back as message codes: RESULT carries the output text, which is shown and written
 * to a report file whose path is kept in reportFilePath. The mail button sends that report from a
 * background thread that posts MAIL_SUCCESS or MAIL_FAILED, and a success clears the path so the
 * same report is not sent twice. netInfo is a static helper that builds a timestamped header with
 * the connection name, MAC and Wi-Fi IP.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.myebuy.logserver.cmdthread.DNSThread;
import com.mivaro.mobile.overseasbuy.myebuy.logserver.cmdthread.PingThread;
import com.mivaro.mobile.overseasbuy.myebuy.logserver.cmdthread.TraceRouteThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 实现ping，traceroute，nslookup
 */
public class NetCheckActivity extends BaseFragmentActivity {
    public static final String TAG = "NetCheckActivity";

    /**
     * command line end
     */
    public static final String COMMAND_LINE_END = "\n";
    public static final String COMMAND_SH = "sh";
    public static final String COMMAND_EXIT = "exit\n";

    /**
     * Message what codes handled by handleMessage: RESULT carries the output text in obj, while
     * the paired success and failure codes only raise a toast; each tool has its own thousands
     * range.
     */
    public static final int RESULT = 100;

    public static final int PING_SUCCESS = 1001;
    public static final int PING_FAILED = 1002;

    public static final int TRACE_SUCCESS = 2001;
    public static final int TRACE_FAILED = 2002;

    public static final int DNS_SUCCESS = 3001;
    public static final int DNS_FAILED = 3002;

    /**
     * The mail thread in the mail button listener posts 1 on success and 0 on any exception.
     */
    public static final int MAIL_SUCCESS = 1;
    public static final int MAIL_FAILED = 0;

    /**
     * Static and shared by every netInfo call, so calls must not overlap across threads because
     * SimpleDateFormat keeps mutable state while formatting.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Preset hosts; the index order must match the four popup buttons in mClickListener: cart,
     * member, passport, image.
     */
    private String[] addrs = new String[]{"cart.shop.example",
            "member.shop.example", "passport.shop.example", "image.shop.example"};
    /**
     * Spinner labels; their positions 0, 1 and 2 are the values curIndex takes and the cases the
     * Go button switches on.
     */
    private String[] opers = new String[]{"Ping", "Traceroute", "DNS"};

    /**
     * Position selected in the spinner; falls back to 0, Ping, when nothing is selected.
     */
    private int curIndex = 0;
    /**
     * Created on the first tap of the address field and reused after that.
     */
    private PopupWindow mPopAddrs;

    private TextView txtAddr;
    private Spinner spn;
    private Button btnGo;
    private TextView txtResult;

    private Button btnMail;

    /**
     * Path of the last written report; null until a RESULT arrives, after a failed write, and
     * after a successful mail.
     */
    private String reportFilePath = null;

    /**
     * Progress dialog for mail sending; once it exists, handleMessage dismisses it on every
     * message.
     */
    private ProgressDialog pd;

    /**
     * Handles the popup's host buttons, each of which copies its preset host into the address
     * field. Any other view keeps the current text, so the field is rewritten unchanged and the
     * popup still closes.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String selectedAddr = txtAddr.getText().toString();
            switch (v.getId()) {
                case R.id.btn_cart_server:
                    selectedAddr = addrs[0];
                    break;
                case R.id.btn_member_server:
                    selectedAddr = addrs[1];
                    break;
                case R.id.btn_passport_server:
                    selectedAddr = addrs[2];
                    break;
                case R.id.btn_image_server:
                    selectedAddr = addrs[3];
                    break;
                default:
                    break;
            }
            if (mPopAddrs != null) {
                mPopAddrs.dismiss();
            }
            txtAddr.setText(selectedAddr);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcheck, true);
        setPageTitle("网络检测");
        // Views must be looked up before addListeners attaches handlers to them.
        initWidget();
        addListeners();
    }

    private void initWidget() {
        txtAddr = (TextView) findViewById(R.id.txt_server_ip);
        spn = (Spinner) findViewById(R.id.spn_operation);
        btnGo = (Button) findViewById(R.id.btn_go);
        txtResult = (TextView) findViewById(R.id.txt_reply);
        btnMail = (Button) findViewById(R.id.btn_mail_report);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spn_item, opers);
        spn.setAdapter(adapter);
    }

    private void addListeners() {
        txtAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTicketMenu();
            }
        });

        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                curIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                curIndex = 0;

            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so stray spaces from typing do not reach the command; an empty field is
                // passed on as it is.
                String hostName = txtAddr.getText().toString().trim();
                Thread ph;
                // Each case shows a waiting text, then starts a new thread that gets mHandler to
                // post its result back. Earlier threads are not stopped, so pressing Go twice runs
                // two checks.
                switch (curIndex) {
                    case 0:
                        txtResult.setText("Ping进行中");
                        ph = new PingThread(NetCheckActivity.this, mHandler, hostName);
                        ph.start();
                        break;
                    case 1:
                        txtResult.setText("Traceroute进行中,请稍后...");
                        ph = new TraceRouteThread(NetCheckActivity.this, mHandler, hostName);
                        ph.start();
                        break;
                    case 2:
                        txtResult.setText("域名解析进行中...");
                        ph = new DNSThread(NetCheckActivity.this, mHandler, hostName);
                        ph.start();
                        break;
                    default:
                        break;
                }
            }
        });

        btnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches report a missing file: one when no report has been written, the
                // other when the stored path is no longer on disk.
                if (reportFilePath == null) {
                    Toast.makeText(NetCheckActivity.this, "File does not exists.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    File temp = new File(reportFilePath);
                    if (temp != null && temp.exists()) {
                        // The dialog is shown on the UI thread before the worker starts and is
                        // dismissed in handleMessage when a mail code comes back.
                        pd = new ProgressDialog(NetCheckActivity.this);
                        pd.setMessage("发送中");
                        pd.show();
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // Any exception from sending, including network errors,
                                    // becomes MAIL_FAILED, so the thread posts exactly one mail
                                    // code either way.
                                    MailNew mn = new MailNew();
                                    mn.send_mail_file("netcheck@mail.example", "netcheck@mail.example", "smtp.mail.example",
                                            "netcheck", "MAIL_PASSWORD", "net check reply", "net check reply", reportFilePath);

                                    mHandler.sendEmptyMessage(MAIL_SUCCESS);
                                } catch (Exception e) {
                                    mHandler.sendEmptyMessage(MAIL_FAILED);
                                }
                            }
                        }.start();
                    } else {
                        Toast.makeText(NetCheckActivity.this,
                                "File does not exists.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RESULT:
                // obj must be a String for RESULT. The text replaces the waiting message and is
                // saved as a new report with append false, so the file starts fresh.
                String result = (String) msg.obj;
                txtResult.setText(result);

                ReportFileCreator fu = new ReportFileCreator(this);
                // A null return here makes the mail button report a missing file until the next
                // successful write.
                reportFilePath = fu.writeToFile(result, false);

                break;
            case PING_SUCCESS:
                Toast.makeText(getApplicationContext(), "ping success", Toast.LENGTH_SHORT).show();
                break;
            case PING_FAILED:
                Toast.makeText(getApplicationContext(), "ping failed", Toast.LENGTH_SHORT).show();
                break;
            case TRACE_SUCCESS:
                Toast.makeText(getApplicationContext(), "traceroute success", Toast.LENGTH_SHORT)
                        .show();
                break;
            case TRACE_FAILED:
                Toast.makeText(getApplicationContext(), "traceroute failed", Toast.LENGTH_SHORT).show();
                break;
            case DNS_SUCCESS:
                Toast.makeText(getApplicationContext(), "dns success", Toast.LENGTH_SHORT).show();
                break;
            case DNS_FAILED:
                Toast.makeText(getApplicationContext(), "dns failed", Toast.LENGTH_SHORT).show();
                break;
            case MAIL_SUCCESS:
                Toast.makeText(getApplicationContext(), "Mail was send successfully.",
                        Toast.LENGTH_SHORT).show();
                // Cleared so the sent report cannot be mailed again; the mail button reports a
                // missing file until a new result arrives.
                reportFilePath = null;
                break;
            case MAIL_FAILED:
                Toast.makeText(getApplicationContext(), "Mail send failed.",
                        Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs after every code, not only the mail codes, so a check result that arrives during
        // sending also closes the dialog.
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Builds three CRLF-terminated lines: a timestamp, then the connection name with the Wi-Fi
     * MAC, then the same name with the Wi-Fi IP. The name is the active network's type name plus
     * its subtype number, lowercased; for example, type name WIFI with subtype 0 gives wifi0. With
     * no active network the name stays empty. The MAC and IP always come from WifiManager, even
     * when the active network is mobile.
     */
    @SuppressLint("DefaultLocale")
    public static StringBuffer netInfo(Context mCtx) {
        StringBuffer netInfo = new StringBuffer("");
        netInfo.append("--- ").append(sdf.format(new Date())).append("\r\n");
        ConnectivityManager cm = (ConnectivityManager) mCtx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String connName = "";
        if (cm.getActiveNetworkInfo() != null) {
            int netType = cm.getActiveNetworkInfo().getType();
            NetworkInfo ni = cm.getNetworkInfo(netType);
            connName = (ni.getTypeName() + ni.getSubtype()).toLowerCase();
        }
        WifiManager wm = (WifiManager) mCtx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifi = wm.getConnectionInfo();
        netInfo.append("--- IP(").append(connName).append(") ")
                .append(wifi.getMacAddress()).append("\r\n");
        netInfo.append("--- IP(").append(connName).append(") ")
                .append(intToIp(wifi.getIpAddress())).append("\r\n");
        return netInfo;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * show the balloon
     */
    private void showTicketMenu() {
        // init the balloon
        if (mPopAddrs == null) {
            // Built only once; the four host buttons share mClickListener, which also closes the
            // popup after a pick.
            View barLayout = getLayoutInflater().inflate(
                    R.layout.dialog_logserver_netcheck_addrs, null);
            barLayout.findViewById(R.id.btn_cart_server).setOnClickListener(mClickListener);
            barLayout.findViewById(R.id.btn_member_server).setOnClickListener(mClickListener);
            barLayout.findViewById(R.id.btn_passport_server).setOnClickListener(mClickListener);
            barLayout.findViewById(R.id.btn_image_server).setOnClickListener(mClickListener);

            mPopAddrs = new PopupWindow(this);
            mPopAddrs.setContentView(barLayout);
            mPopAddrs.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopAddrs.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopAddrs.setTouchable(true);
            // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
            // and the background drawable set below is what lets PopupWindow handle those
            // dismissals on older platforms.
            mPopAddrs.setFocusable(true);
            mPopAddrs.setOutsideTouchable(true);

            // 设置弹出窗体显示时的动画
            mPopAddrs.setAnimationStyle(android.R.style.Widget_PopupWindow);

            mPopAddrs.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.transparent)));
            // 设置一个触摸监听
            mPopAddrs.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_OUTSIDE only arrives because outside touches are enabled above;
                    // returning false for other events lets taps reach the host buttons.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        mPopAddrs.dismiss();
                        return true;
                    }

                    return false;
                }
            });
        }

        View anchor = findViewById(R.id.txt_server_ip);

        // Shows the same popup below the address field each time, with no offset.
        mPopAddrs.showAsDropDown(anchor, 0, 0);

    }
}
