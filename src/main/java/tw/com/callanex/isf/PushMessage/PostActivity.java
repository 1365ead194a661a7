/*
 * Displays a post's title, date and HTML body, with either a header image or an embedded video
 * player, and lets the user share it through a short dynamic link. onCreate uses the PostItem from
 * the intent when it has a non-empty title; otherwise it loads the post by id with
 * HttpService.getPost and builds a PostItem from the JSON, finishing on a null result or any
 * error. renderPost fills the views and loads the body into contentWebView. Page script reports
 * the body height through ContentHeightBridge to size that view, and renderPost then sizes and
 * shows the media view. onPause blanks the video player and onResume reloads it.
 */
package tw.com.callanex.isf.PushMessage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.PushMessage.model.PostItem;
import tw.com.callanex.isf.PushMessage.model.PostType;
import tw.com.callanex.isf.PushMessage.services.PushUtils;
import tw.com.callanex.isf.PushMessage.services.HttpService;
import tw.com.callanex.isf.PushMessage.services.Helper;

public class PostActivity extends AppCompatActivity {

    private PostItem postItem;

    private ProgressBar progressBar;

    private TextView titleView, datetimeView;

    private WebView contentWebView;

    /**
     * Set in renderPost from the post type; it decides which media view is shown and loaded, and
     * whether onResume reloads the video.
     */
    private boolean isVideo = false;

    private ImageView headerImage, closeButton, shareButton;
    private WebView videoWebView;
    /**
     * Set when onPause blanks the video page, so onResume knows a reload is needed.
     */
    private boolean videoCleared = false;



    /**
     * Builds a short dynamic link to this post's id asynchronously; success opens the share
     * chooser and failure is only logged. Both listeners are scoped to this activity.
     */
    private void createShareLink() {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://ticket-api.transit.example/msg/?id=" + postItem.id))
                .setDomainUriPrefix("https://sample-app.page.link")
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                                .setAppStoreId("YOUR_APP_STORE_ID")
                                .build())
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("YOUR_ANDROID_PACKAGE_NAME").build())
                .buildShortDynamicLink()
                .addOnSuccessListener(
                        PostActivity.this, (ShortDynamicLink shortDynamicLink) -> launchShareIntent(shortDynamicLink))
                .addOnFailureListener(PostActivity.this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("ShareDynamicLink", "onFailure: " + e.getMessage());
                    }
                });
    }

    /**
     * Puts the short link as plain text in an ACTION_SEND intent and shows the system chooser.
     */
    private void launchShareIntent(ShortDynamicLink shortDynamicLink) {
        Uri shortLink = shortDynamicLink.getShortLink();
        String shareUrl = shortLink.toString();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);

        Intent shareIntent = Intent.createChooser(sendIntent, "Share");
        startActivity(shareIntent);
    }

    private void onCloseClick(View view) {
        this.finish();
    }

    private void onShareClick(View view) {
        createShareLink();
    }

    /**
     * Video posts load the player page in videoWebView with the post's videoId as the id
     * parameter; other posts load the thumbnail into headerImage with Glide.
     */
    private void loadMedia(){
        Log.d("de", "loadMedia: " + isVideo);
        if(isVideo){
            videoWebView.getSettings().setJavaScriptEnabled(true);
            videoWebView.loadUrl("https://ws.transit.example/AppWeb/youtubePlayerAndroid.html?id="+postItem.videoId);
        }else{
            Glide.with(this).load(postItem.thumbnail).into(headerImage);
        }
    }

    /**
     * Only one of the two stacked media views is visible, and bringToFront puts that one on top of
     * the other.
     */
    private void showMediaView(){
        if(isVideo){
            headerImage.setVisibility(View.INVISIBLE);
            videoWebView.setVisibility(View.VISIBLE);
            videoWebView.bringToFront();
        }else{
            videoWebView.setVisibility(View.INVISIBLE);
            headerImage.setVisibility(View.VISIBLE);
            headerImage.bringToFront();
        }
    }

    /**
     * An exception anywhere in here hides the progress bar and leaves the screen as far as
     * rendering got.
     */
    private void renderPost() {
        try {
            // type is compared with PostType.POST_VIDEO using equals; when onCreate builds the
            // item, type holds the POST_TYPE value as a string.
            isVideo = postItem.type.equals(PostType.POST_VIDEO);

            // The spinner stays until ContentHeightBridge reports the body height or rendering
            // fails.
            progressBar.setVisibility(View.VISIBLE);

            titleView.setText(postItem.title);

            contentWebView.getSettings().setJavaScriptEnabled(true);
            contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Wraps the post's HTML in a page that hides scrollbars, removes body margins and
            // scales images down to the view width.
            String htmlData = "<html>" +
                    "        <head>" +
                    "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                    "        <style>" +
                    "            html{ scrollbar-width: none !important; }" +
                    "            html *{ scrollbar-width: none !important; }" +
                    "            body{ margin: 0; padding: 0; }" +
                    "            body img{ max-width: 100% !important; height: auto !important; }" +
                    "        </style>" +
                    "        </head>" +
                    "        <body style=\"color: #7B7575;font-size: 16px;background-color: #EFEFEF;\"" +
                    "        >" + postItem.content + "</body>" +
                    "        </html>";
            // Registered as "myAppInterface", the name the height script calls, before the page
            // starts loading.
            contentWebView.addJavascriptInterface(new ContentHeightBridge(), "myAppInterface");
            contentWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

            // When the page finishes, the script waits one second, takes the largest of the
            // document and body heights, and passes it to the bridge.
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.evaluateJavascript("(function() { " +
                            "    setTimeout(function() { " +
                            "        var height = Math.max(document.documentElement.clientHeight, " +
                            "            document.documentElement.scrollHeight, " +
                            "            document.body.clientHeight, " +
                            "            document.body.scrollHeight); " +
                            "            height.toString();" +
                            "        window.myAppInterface.onContentHeightReceived(height); " +
                            "    }, 1000); " +
                            "})();", null);
                }
            });

            // Shown in yyyy/MM/dd form.
            datetimeView.setText(PushUtils.formatDate(postItem.datetime, "yyyy/MM/dd"));

            closeButton.setOnClickListener(this::onCloseClick);
            shareButton.setOnClickListener(this::onShareClick);

            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int parentWidth = metrics.widthPixels;

            // Media area is 16:9 at the screen width: on a 1080-pixel-wide screen, 1080 * 0.5625 =
            // 607.5, truncated to 607.
            float ratio = 9.0f / 16.0f;

            int viewHeight = (int)(parentWidth * ratio);
            headerImage.getLayoutParams().height = viewHeight;
            videoWebView.getLayoutParams().height = viewHeight;

            showMediaView();

            loadMedia();
        }catch (Exception e){
            Log.e("renderPost: ", "render failed", e);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * WebView calls this from its own background thread, so the layout change is posted to the UI
     * thread. Empty or "null" heights are ignored, which leaves the spinner showing.
     */
    private class ContentHeightBridge {
        @JavascriptInterface
        public void onContentHeightReceived(String height) {
            if(height == null || height.length() == 0 || height.equals("null")) return;
            // A fractional height such as "812.6" rounds to 813 page pixels; multiplying by
            // getScale converts it to view pixels, e.g. 813 * 2.0 = 1626.
            final int heightPx = Math.round(Float.parseFloat(height));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = contentWebView.getLayoutParams();
                    layoutParams.height = (int) (heightPx * contentWebView.getScale());
                    contentWebView.requestLayout();
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_post);

        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.tv_post_title);
        contentWebView = findViewById(R.id.wv_post_content);
        datetimeView = findViewById(R.id.tv_post_datetime);
        closeButton = findViewById(R.id.iv_post_close);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setVisibility(View.INVISIBLE);
        headerImage = findViewById(R.id.iv_post_header);
        videoWebView = findViewById(R.id.vv_post_header);

        // getExtras() must be non-null here, since it is dereferenced before any check.
        postItem = (PostItem) getIntent().getExtras().get("announcementItem");
        Log.d("de", "postItem: " + postItem);
        // A passed item with a non-empty title is rendered directly; otherwise the post is loaded
        // using the "postId" extra.
        if(postItem != null && !"".equals(postItem.title)) {
            renderPost();
        }else {
            String postId = getIntent().getStringExtra("postId");
            HashMap<String,Object> sdata = new HashMap<>();

           try {

               // Called synchronously in onCreate; a null result closes the screen.
               JSONObject rdata = HttpService.getPost(MyFavoriteState.getAppContext(), Integer.parseInt(postId),  sdata);
               if(rdata == null) {
                   finish();
                   return;
               }
               List<JSONObject> attachments = Helper.jsonToList(rdata.getJSONArray("ATTACHMENT"));

               String videoId = "";
               String imageUrl = "";
               // The first matching attachment wins: an image attachment on a rich post gives the
               // header image URL, and a video attachment on a video post gives the video id. The
               // other value stays empty.
               for (JSONObject attachment : attachments) {
                   if (rdata.get("POST_TYPE").equals(PostType.POST_RICH) &&
                           attachment.getString("TYPE").equals("ATTACH_IMG")) {
                       imageUrl = "https://ticket-api.transit.example/msg" + attachment.getString("FILE_INDEX");
                       break;
                   }
                   if (rdata.get("POST_TYPE").equals(PostType.POST_VIDEO) &&
                           attachment.getString("TYPE").equals("ATTACH_VID")) {
                       videoId = attachment.getString("VIDEO_ID");
                       break;
                   }
               }
               // Every field is read from the JSON; a missing key or a non-numeric POST_ID throws,
               // and the catch closes the screen.
               postItem = new PostItem(Integer.parseInt(rdata.get("POST_ID").toString()),
                       rdata.get("TITLE").toString(),
                       rdata.get("CONTENT").toString(),
                       rdata.get("CONTENT").toString(),
                       rdata.get("DATE_CREATED").toString(),
                       rdata.get("POST_TYPE").toString(),
                       rdata.get("STATUS").toString(),
                       rdata.get("CALL_TO_URL").toString(),
                       videoId,
                       imageUrl
               );
               renderPost();
           }catch (Exception exception){
               Log.e("onCreate: ", "load post failed", exception);
               finish();
           }
        }
    }

    /**
     * Pauses the player and loads about:blank so video playback stops while the screen is not in
     * front.
     */
    @Override
    protected void onPause() {
        videoWebView.onPause();
        videoWebView.loadUrl("about:blank");
        videoCleared = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.onResume();
        // Reloads only a video post, only after onPause blanked it, and only once an item exists.
        if (videoCleared && isVideo && postItem != null) {
            videoCleared = false;
            loadMedia();
        }
    }
}
