/*
 * Shows each stored message as a list row with accept and reject buttons, or with a result image
 * once it is answered or more than five minutes old. A click checks the timeout, stores the answer
 * through the MsgM singleton, reloads the rows, then builds a JSON answer and posts it to the
 * message's URL on a NetworkAsyncTask. The click copies the item's number, URL and JSON into
 * adapter fields that the task reads later. isStartHttp refuses a second answer until the task
 * ends. If the post fails or the reply is not SUCCESS, the stored answer is reset and the rows
 * reloaded, so the buttons come back.
 */
package com.bravanex.irukey.kotsahmts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageItemAdapter extends ArrayAdapter<MsgI> {
    private Typeface font_;
    private MsgM MessageItemManager;
    private Context context;
    /**
     * The fields from here down hold the last clicked item's data for the background task and are
     * overwritten on each click, so they stay consistent only while one post is in flight, which
     * isStartHttp guards.
     */
    private int itemNo = 0;
    private String ServerURL;
    private String JsonMsg;
    /**
     * True from onPreExecute until onPostExecute. Both of those and the click handlers run on the
     * UI thread, so this check and set need no lock.
     */
    private boolean isStartHttp = false;
    private String pusherCode;
    private String applcationNm;
    private String userId;
    private String userName;

    public MessageItemAdapter(Context context) {
        // The adapter is built over the very ArrayList that MsgM owns, and ArrayAdapter keeps that
        // list rather than a copy, so MsgM refilling it in place changes what the rows show.
        super(context, R.layout.item_message, MsgM.getInstance(context).getMsgList());
        this.context = context;
        font_ = Typeface.createFromAsset(context.getAssets(), "fonts/NanumGothic.ttf");
        MessageItemManager = MsgM.getInstance(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MsgI message = getItem(position);

        if (convertView == null) {
            // Check if an existing view is being reused, otherwise inflate the
            // view
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_message, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.message_item_title);
        TextView msg = (TextView) convertView.findViewById(R.id.message_item_message);
        TextView time = (TextView) convertView.findViewById(R.id.message_item_time);
        ImageView content_state = (ImageView) convertView.findViewById(R.id.message_item_result);
        ImageButton btnAccept = (ImageButton) convertView.findViewById(R.id.Button_Accept);
        ImageButton btnReject = (ImageButton) convertView.findViewById(R.id.Button_Cancle);

        pusherCode = message.getPusherCode();

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check Timeout
                MsgI Item = getItem(position);
                // The item is read again at click time rather than taken from the bound message,
                // so it reflects the list as reloaded since the row was drawn.
                String rcvDate = Item.getReceiveTime();
                // An expired message is refused and the list reloaded, so the row redraws with the
                // expiration image instead of buttons.
                if (isTimeout(rcvDate)) {
                    Toast.makeText(context, "이미 Timeout된 메시지 입니다", Toast.LENGTH_LONG).show();
                    refreshData();
                }
                else {
                    if (!isStartHttp)
                    {
                        itemNo = Item.getNo();
                        ServerURL = Item.getPusherURL();
                        pusherCode = Item.getPusherCode();
                        applcationNm = Item.getApplicationNm();
                        userId = Item.getUserId();
                        userName = Item.getUserName();
                        // The answer is stored before the server confirms it, so the row shows it
                        // at once; onPostExecute undoes it with resetMsgAnswer if the post fails.
                        MessageItemManager.setMsgAnswer(itemNo, "Accept");
                        refreshData();
                        //getToken
                        AccM Manager = AccM.getInstance(getContext());
                        String token = "";
                        // Finds the stored account whose app id, user id and user name all equal
                        // the message's; the first match supplies the token, and with no match the
                        // empty string is sent.
                        for (int i=0; i< Manager.getCount(); i++) {
                            AccI item = Manager.getAccountInfo(i);
                            if (item.getAppid().equals(applcationNm)) {
                                if (item.getUserid().equals(userId)) {
                                    if (item.getUsername().equals(userName)) {
                                        //find
                                        token = Manager.getRid(i);
                                        break;
                                    }
                                }
                            }
                        }
                        Log.d("SGTEST","APPid: "+applcationNm+" UserID: "+userId+" UserNm: "+userName);

                        // send Http
                        ChangeType changeType = new ChangeType();

                        // true marks acceptance; the reject handler sends false with an empty
                        // token.
                        JsonMsg = changeType.TokenAnswerToJson(pusherCode, true, token);
                        NetworkAsyncTask networkTask = new NetworkAsyncTask();
                        // execute runs onPreExecute on this thread before returning, so
                        // isStartHttp is already true when this handler ends and a fast second
                        // click gets the busy toast.
                        networkTask.execute();
                    }
                    else
                    {
                        Toast.makeText(context, "요청 처리 중입니다.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Reject button
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check Timeout
                MsgI Item = getItem(position);
                String rcvDate = Item.getReceiveTime();
                if (isTimeout(rcvDate)) {
                    Toast.makeText(context, "이미 Timeout 된 메시지 입니다", Toast.LENGTH_LONG).show();
                    refreshData();
                }
                else {
                    if (!isStartHttp) {
                        itemNo = Item.getNo();
                        ServerURL = Item.getPusherURL();
                        pusherCode = Item.getPusherCode();
                        applcationNm = Item.getApplicationNm();
                        userId = Item.getUserId();

                        MessageItemManager.setMsgAnswer(itemNo, "Reject");
                        refreshData();

                        // send Http
                        ChangeType changeType = new ChangeType();

                        // Rejection carries no account token, so no account lookup is done here.
                        JsonMsg = changeType.TokenAnswerToJson(pusherCode, false, "");

                        NetworkAsyncTask networkTask = new NetworkAsyncTask();
                        networkTask.execute();
                    } else {
                        Toast.makeText(context, "요청 처리 중입니다.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Each branch below sets the visibility of both buttons and the image, because a recycled
        // row would otherwise keep the state of the message it showed before.
        if (message.getIsAnswer())
        {
            btnReject.setVisibility(View.INVISIBLE);
            btnAccept.setVisibility(View.INVISIBLE);
            content_state.setVisibility(View.VISIBLE);
            // isAccepted 0 shows the reject mark, 1 the accept mark, and any other value the
            // expiration mark.
            if (message.getIsAccepted() == 0)
            {
                // Context.getDrawable(int) exists only from API 21, so older devices load the
                // drawable through Resources.
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.LOLLIPOP) {
                    content_state.setImageDrawable(getContext().getResources().getDrawable(R.drawable.reject_done));
                } else {
                    content_state.setImageDrawable(getContext().getDrawable(R.drawable.reject_done));
                }
            }
            else if (message.getIsAccepted() == 1)
            {
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.LOLLIPOP) {
                    content_state.setImageDrawable(getContext().getResources().getDrawable(R.drawable.accept_done));
                } else {
                    content_state.setImageDrawable(getContext().getDrawable(R.drawable.accept_done));
                }
            }
            else{
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.LOLLIPOP) {
                    content_state.setImageDrawable(getContext().getResources().getDrawable(R.drawable.expiration));
                } else {
                    content_state.setImageDrawable(getContext().getDrawable(R.drawable.expiration));
                }
            }
        }
        else // before answer
        {
            // An unanswered message at least five minutes old loses its buttons and shows as
            // expired.
            if (isTimeout(message.getReceiveTime()))
            {
                btnReject.setVisibility(View.INVISIBLE);
                btnAccept.setVisibility(View.INVISIBLE);
                content_state.setVisibility(View.VISIBLE);
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.LOLLIPOP) {
                    content_state.setImageDrawable(getContext().getResources().getDrawable(R.drawable.expiration));
                } else {
                    content_state.setImageDrawable(getContext().getDrawable(R.drawable.expiration));
                }
            }
            else {
                btnReject.setVisibility(View.VISIBLE);
                btnAccept.setVisibility(View.VISIBLE);
                content_state.setVisibility(View.INVISIBLE);
            }
        }

        title.setText(message.getTitle());
        msg.setText(message.getMessage());
        time.setText(message.getReceiveTime());

        return convertView;
    }

    /**
     * Returns true when at least 300000 ms (five minutes) have passed since rcvDate, parsed with
     * the app's DB date pattern. For example, a message received at 10:00:00 and checked at
     * 10:05:00 gives 300000 and counts as timed out. A string that fails to parse is logged, and
     * the method returns false.
     */
    public boolean isTimeout(String rcvDate)
    {
        boolean result = false;

        SimpleDateFormat dFormat = new SimpleDateFormat(MyStrings.DB_FORMAT_DATE());
        try {
            Date currentTime = new Date();
            Date rcvTime = dFormat.parse(rcvDate);

            long diff = currentTime.getTime() - rcvTime.getTime();

            if (diff >= 300000)
            {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empties the shared list through the adapter, has MsgM reload it from the database into the
     * same list object, then tells the list view to redraw.
     */
    public void refreshData()
    {
        clear();
        MessageItemManager.refreshMessageList();
        notifyDataSetChanged();
    }

    //thread 사용을 위한 AsyncTask
    public class NetworkAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private String response = null;
        private String output = null;
        private String message = null;

        @Override
        protected void onPreExecute() {
            // Set on the UI thread before doInBackground starts; onPostExecute clears it on every
            // outcome.
            isStartHttp = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Skips the post when no URL or JSON was set; response then stays null, and
            // onPostExecute treats that as a connection failure.
            if (ServerURL != null && JsonMsg != null)
            {
                Log.d("SGTEST",ServerURL);
                HttpConnectToJson HttpTask = new HttpConnectToJson();
                // Reads the adapter fields as they stand when the background work runs; the reply
                // body, or null, is kept for onPostExecute.
                response = HttpTask.SendPostJson(ServerURL, JsonMsg);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            isStartHttp = false;

            Log.d("SGTEST",String.valueOf(ServerURL));
            Log.d("SGTEST",String.valueOf(response));

            ChangeType resultResponse = new ChangeType();
            // A null response means nothing came back; the else branch handles it with the same
            // rollback as a reply that is not SUCCESS.
            if (response != null)
            {
                output = resultResponse.ResponseResult(response);

                // Only the exact string SUCCESS from ResponseResult counts as success; any other
                // result, including null, shows the server's message and rolls the answer back.
                if ("SUCCESS".equals(output))
                {
                    Toast.makeText(context, "메시지 응답 성공", Toast.LENGTH_LONG).show();
                }
                else
                {
                    message = resultResponse.ResponseMessage(response);

                    Toast.makeText(context, "메시지 응답 실패 - " + message, Toast.LENGTH_LONG).show();

                    // Clears the answer the click stored for itemNo, so after the reload the row
                    // gets its buttons back and can be answered again.
                    MessageItemManager.resetMsgAnswer(itemNo);
                    refreshData();
                    LogWrapper.log("Message Return Error-"+response);
                }
            }
            else
            {
                Toast.makeText(context, "메시지 응답 실패 - HTTP 연결 실패", Toast.LENGTH_LONG).show();

                MessageItemManager.resetMsgAnswer(itemNo);
                refreshData();
                LogWrapper.log("Message Return Error-Http Connect Error");
            }
        }
    }
}
