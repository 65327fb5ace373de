/*
 * Shows a fixed, in-app privacy policy. The HTML text is held in a string field, and onCreate
 * inflates the screen layout, finds its WebView and renders that string in it. The page comes from
 * memory rather than from a server, so the same text appears on every launch until the field is
 * edited. Nothing is shared with other screens, and the only required order is the one inside
 * onCreate: inflate first, then look up the view, then load it.
 */
package com.evlato.live.location.activities.PrivacyPolicy;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlato.live.location.R;

/**
 * Screen that exists only to display the policy text. It keeps no state between launches, and it
 * reads nothing from the saved instance state beyond handing it to the superclass.
 */
public class Live_Location_Tracking_PrivacyPolicy extends AppCompatActivity {

    /**
     * Filled in during onCreate from the inflated layout. It is null until setContentView and
     * findViewById have both run, so any code that touches it earlier would fail.
     */
    WebView webView;
    /**
     * An HTML fragment with headings, paragraphs, a bulleted list and inline links, but no html,
     * head or body wrapper, which the WebView supplies when rendering. The tabs and newlines only
     * make the literal easier to read; HTML collapses that whitespace, so it does not change how
     * the page looks. Because every piece is a string literal joined with plus, the whole value is
     * one constant expression and nothing is built at runtime. Curly apostrophes in the text are
     * non-ASCII characters, so the encoding label passed to loadData matters for how they appear.
     */
    String data="			<h1>Welcome to our Privacy Policy</h1>\n" +
            "			<h3>Your privacy is critically important to us.</h3>\n" +
            "			Track Live Location is located at:<br/>\n" +
            "			<address>\n" +
            "			  Track Live Location<br/>Sample Town <br />00000 - Sample Region , Sample Country</address>\n" +
            "\n" +
            "			<p>It is Track Live Location’s policy to respect your privacy regarding any information we may collect while operating our website. This Privacy Policy applies to <a href=\"http://policy-site.example\">policy-site.example</a> (hereinafter, \"us\", \"we\", or \"policy-site.example\"). We respect your privacy and are committed to protecting personally identifiable information you may provide us through the Website. We have adopted this privacy policy (\"Privacy Policy\") to explain what information may be collected on our Website, how we use this information, and under what circumstances we may disclose the information to third parties. This Privacy Policy applies only to information we collect through the Website and does not apply to our collection of information from other sources.</p>\n" +
            "			<p>This Privacy Policy, together with the Terms and conditions posted on our Website, set forth the general rules and policies governing your use of our Website. Depending on your activities when visiting our Website, you may be required to agree to additional terms and conditions.</p>\n" +
            "\n" +
            "						<h2>Website Visitors</h2>\n" +
            "			<p>Like most website operators, Track Live Location collects non-personally-identifying information of the sort that web browsers and servers typically make available, such as the browser type, language preference, referring site, and the date and time of each visitor request. Track Live Location’s purpose in collecting non-personally identifying information is to better understand how Track Live Location’s visitors use its website. From time to time, Track Live Location may release non-personally-identifying information in the aggregate, e.g., by publishing a report on trends in the usage of its website.</p>\n" +
            "			<p>Track Live Location also collects potentially personally-identifying information like Internet Protocol (IP) addresses for logged in users and for users leaving comments on http://policy-site.example blog posts. Track Live Location only discloses logged in user and commenter IP addresses under the same circumstances that it uses and discloses personally-identifying information as described below.</p>\n" +
            "			\n" +
            "						<h2>Gathering of Personally-Identifying Information</h2>\n" +
            "			<p>Certain visitors to Track Live Location’s websites choose to interact with Track Live Location in ways that require Track Live Location to gather personally-identifying information. The amount and type of information that Track Live Location gathers depends on the nature of the interaction. For example, we ask visitors who sign up for a blog at http://policy-site.example to provide a username and email address.</p>\n" +
            "			\n" +
            "						<h2>Security</h2>\n" +
            "			<p>The security of your Personal Information is important to us, but remember that no method of transmission over the Internet, or method of electronic storage is 100% secure. While we strive to use commercially acceptable means to protect your Personal Information, we cannot guarantee its absolute security.</p>\n" +
            "			\n" +
            "						<h2>Advertisements</h2>\n" +
            "			<p>Ads appearing on our website may be delivered to users by advertising partners, who may set cookies. These cookies allow the ad server to recognize your computer each time they send you an online advertisement to compile information about you or others who use your computer. This information allows ad networks to, among other things, deliver targeted advertisements that they believe will be of most interest to you. This Privacy Policy covers the use of cookies by Track Live Location and does not cover the use of cookies by any advertisers.</p>\n" +
            "			\n" +
            "\n" +
            "						<h2>Links To External Sites</h2>\n" +
            "			<p>Our Service may contain links to external sites that are not operated by us. If you click on a third party link, you will be directed to that third party's site. We strongly advise you to review the Privacy Policy and terms and conditions of every site you visit.</p>\n" +
            "			<p>We have no control over, and assume no responsibility for the content, privacy policies or practices of any third party sites, products or services. Following are the services we used in our product:</p>\n" +
            "			<ul><li><b>Firebase</b></li><li><b> Fabric </b></li><li><b> Facebook Analytics </b></li><li><b> Firebase Analytics </b></li></ul>			\n" +
            "			\n" +
            "			\n" +
            "						<h2>Aggregated Statistics</h2>\n" +
            "			<p>Track Live Location may collect statistics about the behavior of visitors to its website. Track Live Location may display this information publicly or provide it to others. However, Track Live Location does not disclose your personally-identifying information.</p>\n" +
            "			\n" +
            "			\n" +
            "						<h2>Cookies</h2>\n" +
            "			<p>To enrich and perfect your online experience, Track Live Location uses \"Cookies\", similar technologies and services provided by others to display personalized content, appropriate advertising and store your preferences on your computer.</p>\n" +
            "			<p>A cookie is a string of information that a website stores on a visitor’s computer, and that the visitor’s browser provides to the website each time the visitor returns. Track Live Location uses cookies to help Track Live Location identify and track visitors, their usage of http://policy-site.example, and their website access preferences. Track Live Location visitors who do not wish to have cookies placed on their computers should set their browsers to refuse cookies before using Track Live Location’s websites, with the drawback that certain features of Track Live Location’s websites may not function properly without the aid of cookies.</p>\n" +
            "			<p>By continuing to navigate our website without changing your cookie settings, you hereby acknowledge and agree to Track Live Location's use of cookies.</p>\n" +
            "			\n" +
            "			\n" +
            "			\n" +
            "						<h2>Privacy Policy Changes</h2>\n" +
            "			<p>Although most changes are likely to be minor, Track Live Location may change its Privacy Policy from time to time, and in Track Live Location’s sole discretion. Track Live Location encourages visitors to frequently check this page for any changes to its Privacy Policy. Your continued use of this site after any change in this Privacy Policy will constitute your acceptance of such change.</p>			";
    /**
     * Runs on each creation of the activity, including recreation after a configuration change
     * such as rotation, so the page is reloaded from the string each time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first so AppCompatActivity can set up its window and restore framework state;
        // the platform rejects an onCreate that skips the super call.
        super.onCreate(savedInstanceState);
        // Inflates the layout that contains the WebView. It has to run before findViewById, which
        // searches only the current content view and returns null if nothing has been inflated
        // yet.
        setContentView(R.layout.activity_privacy_policy);
        // Resolves the view by its id in the inflated layout; if the layout lacked that id the
        // result would be null and the next line would throw.
        webView=findViewById(R.id.webview);
        // Hands the HTML string to the view with the MIME type text/html and the encoding label
        // UTF-8. The view then renders it straight from memory, with no page request made to show
        // the policy itself.
        webView.loadData(data,"text/html","UTF-8");
    }
}
