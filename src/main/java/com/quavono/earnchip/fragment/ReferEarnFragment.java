/*
 * Shows the signed-in user's referral screen and shares a referral short link. onCreateView reads
 * the username from SessionManager, shows it as the referral code and wires the button to
 * createlink, which logs a long Dynamic Link and then calls createReferlink with that same
 * username. createReferlink builds a long link URL, asks Firebase Dynamic Links to shorten it
 * asynchronously, and on success sends the short link as plain text through an ACTION_SEND intent.
 * The options menu adds entries that open separate activities.
 */
package com.quavono.earnchip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quavono.earnchip.R;
import com.quavono.earnchip.activity.FragmentsActivity;
import com.quavono.earnchip.activity.LeaderboardActivity;
import com.quavono.earnchip.activity.MyReferralsActivity;
import com.quavono.earnchip.activity.TermsConditionActivity;
import com.quavono.earnchip.session.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.HashMap;

public class ReferEarnFragment extends Fragment {

    private Button referNow;
    private TextView referDesc, referCode, referralExpiredText;
    private LinearLayout noReferralOffer, referralOfferLL;
    private ImageView howrefer;
    private View view;
    private SessionManager session;
    private String shareContent;
    /**
     * The session username doubles as the referral code, so the on-screen code and the code inside
     * the shared link always match.
     */
    private String strUsername;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_refer_earn, container, false);
        // Without this, onCreateOptionsMenu is never called and the referral menu does not appear
        // in the host's action bar.
        setHasOptionsMenu(true);

        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();

        // HashMap.get returns null when the session has no username entry, and that null would
        // reach both the label and the link title.
        strUsername = user.get("username");

        referNow = view.findViewById(R.id.referButton);
        referDesc = view.findViewById(R.id.refMessage);
        referCode = view.findViewById(R.id.referCode);
        howrefer = view.findViewById(R.id.howrefer);
        referralOfferLL = view.findViewById(R.id.referralLL);

        referDesc.setText("Invite your friends on App using your Referal Code to Earn 5 Coins when they completes his first 1 offers on Make Money. Your friends also get 3 Coins as Signup Bonus!");
        referCode.setText(strUsername);

        referNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createlink();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // The host must be a FragmentsActivity with a support action bar, because this cast runs
        // on every resume; zero elevation removes the bar's shadow above this screen.
        super.onResume();
        ((FragmentsActivity) getActivity()).getSupportActionBar().setElevation(0);
    }

    /**
     * Logs a long Dynamic Link built from a fixed target and domain, then hands the real sharing
     * to createReferlink with the session username.
     */
    public void createlink(){
        Log.e("main","create link ");

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://earnapp.example/"))
                .setDynamicLinkDomain("links.earnapp.example")
                // Open links with this app on Android
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink();
        Uri dynamicLinkUri = dynamicLink.getUri();

        Log.e("main","  Long refer "+ dynamicLinkUri);
        createReferlink(strUsername);

    }


    /**
     * The Dynamic Links query is concatenated by hand: link is the store listing, apn the host
     * app's package name, and st, sd and si the preview title, description and image. The code
     * appears only in the st title, so code "alice" gives a title ending in "refer code:alice".
     * The fragment must be attached here, since getActivity supplies the package name.
     */
    public void createReferlink(String code) {


        String sharelink = "https://links.earnapp.example/?" +
                "link=https://play.google.com/store/apps/details?id=com.quavono.earnchips" +
                "&apn=" + getActivity().getPackageName() +
                "&st=Refer More To Earn More, refer code:"+code+
                "&sd=Refer a friends and earn 5 coins once the referred complete 1 offer on Make Money. The more your friends use your referral code the more you earn."+
                "&si=http://earnapp.example/admin/upload/5f6c8a1af3a237.08510613.earn.png";

        Log.e("mainactivity","sharelink - " +sharelink);
        // The listener is bound to the activity, so the share starts from it.
        final Activity activity = getActivity();



        // Shortening needs a network round trip, so the share happens later in the callback, not
        // when this method returns.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(sharelink))
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // On failure the error is logged and shown; nothing is shared.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();

                            Log.e("main ",  "short link "+shortLink.toString());

                            // A plain-text ACTION_SEND carries only the short link, so the user
                            // can pick any app that accepts text.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            sendIntent.setType("text/plain");
                            activity.startActivity(sendIntent);

                        } else {
                            // Error
                            Log.e("main", " error "+task.getException());
                            Toast.makeText(activity, "Could not create the referral link", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        inflater.inflate(R.menu.refer_options, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item opens its own activity with FLAG_ACTIVITY_NEW_TASK; any other id goes
        // straight to the base handler.
        if (item.getItemId() == R.id.myreferrals) {
            Intent in = new Intent(getActivity(), MyReferralsActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
        } else if (item.getItemId() == R.id.leaderboard) {
            Intent in = new Intent(getActivity(), LeaderboardActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
        } else if (item.getItemId() == R.id.terms) {
            Intent in = new Intent(getActivity(), TermsConditionActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
        }

        // The base result is returned in every case, including for the three items handled above.
        return super.onOptionsItemSelected(item);
    }
}
