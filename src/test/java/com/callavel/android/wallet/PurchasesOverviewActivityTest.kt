/*
 * Exercises the wallet screen against a local HTTP server on port 8080 that the tests both read
 * from and post to. The @Before step waits for a user id, builds the activity, takes its one
 * wallet fragment and waits until that fragment has drawn a barcode bitmap, so every test starts
 * with loaded card data. Helpers walk the view tree for texts and clickable ancestors, treat the
 * latest dialog as the open sheet, and fetch the user's card JSON so assertions compare the screen
 * with the server's state. The tests then drive the code sheet, the card actions and the barcode
 * refresh timer.
 */
package com.callavel.android.wallet

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.waitUntil
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(HostedRunner::class)
class PurchasesOverviewActivityTest {
    private lateinit var activity: PurchasesOverviewActivity
    private lateinit var fragment: PurchasesOverviewFragment

    @Before
    fun openWallet() {
        waitUntil { CallavelApp.getInstance().userService.userId != null }
        val app = CallavelApp.getInstance()
        activity = Robolectric.buildActivity(PurchasesOverviewActivity::class.java,
            PurchasesOverviewActivity.createIntent(app)).setup().get()
        // single() throws if the activity hosts no wallet fragment or more than one.
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<PurchasesOverviewFragment>().single()
        // Wrapped in assertTrue so setup fails outright when waitUntil reports that no barcode
        // appeared.
        assertTrue(waitUntil { fragment.barcodeBitmap != null })
    }

    private fun text(id: Int, root: View = activity.window.decorView) = root.findViewById<TextView>(id)!!.text.toString()

    /**
     * Always the most recently shown dialog, so after a step that opens a new sheet this returns
     * the new one, not the earlier one.
     */
    private fun sheet(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Finds the first TextView whose text equals the label, then climbs parents to the first
     * clickable view and clicks that. first() throws NoSuchElementException when there is no such
     * label or clickable ancestor.
     */
    private fun clickIn(root: View, label: String) = views(root).first { (it as? TextView)?.text?.toString() == label }
        .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable } }.performClick()

    /**
     * Depth-first, pre-order flattening: the view itself, then each child's subtree in child
     * order.
     */
    private fun views(v: View): List<View> = listOf(v) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the status code paired with the body; for codes of 400 and above it reads
     * errorStream, because HttpURLConnection's inputStream throws on error responses.
     */
    private fun post(path: String, body: String): Pair<Int, String> =
        (URL("http://localhost:8080/$path").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            responseCode to ((if (responseCode < 400) inputStream else errorStream).bufferedReader().readText())
        }

    /** The stand-in's card of the user. */
    private fun card(): JSONObject = CallavelApp.getInstance().userService.userId.let { uid ->
        JSONObject(URL("http://localhost:8080/be_ms_identity/v1/$uid/$uid/ticketcard/").readText())
    }

    /**
     * The ticket count both selects the plural form and fills the format argument, so the title
     * matches the number of services.
     */
    private fun titleOf(tickets: Int) = activity.resources.getQuantityString(R.plurals.ownedTicketsTitle, tickets, tickets)

    /** The row of the first purchase card, scrolled into view. */
    private fun firstCard(): View = activity.findViewById<RecyclerView>(R.id.purchasesRecycler)!!.let { recycler ->
        recycler.scrollToPosition(1)
        // Lets the RecyclerView lay out the scrolled position. Otherwise
        // findViewHolderForAdapterPosition can return null and the !! below throws.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        recycler.findViewHolderForAdapterPosition(1)!!.itemView
    }

    private fun openCardActions() {
        // Tapping the card expands it; the row is fetched again after idling so the button lookup
        // uses the row as laid out after the expansion.
        firstCard().findViewById<View>(R.id.purchaseCard)!!.performClick()
        ShadowLooper.idleMainLooper()
        firstCard().findViewById<View>(R.id.discoverButton)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun walletShowsTheCardOfTheUserWithItsServicesAtFullBrightness() {
        val card = card()
        val services = card.getJSONArray("services").let { s -> (0 until s.length()).map { s.getJSONObject(it) } }
        assertEquals(card.getString("cardId"), fragment.cardId)
        // Expected title: the card id up to its first hyphen, uppercased, two newlines, then the
        // plural title. For example, cardId "ab12-x" with 3 services gives "AB12\n\n" followed by
        // titleOf(3).
        assertEquals(fragment.cardId.substringBefore("-").uppercase() + "\n\n" + titleOf(services.size), text(R.id.ticketsTitle))
        // The purchase list must hold the server's services in the server's order.
        assertEquals(services.map { it.getString("cardId") }, fragment.purchases.map { it.service.cardId })
        assertEquals(1.0f, activity.window.attributes.screenBrightness)
        // The first row's name is the provider name and description of the first service, joined
        // by a newline.
        val first = services[0].let { it.getString("serviceProviderName") + "\n" + it.getString("describeText") }
        assertEquals(first, text(R.id.purchaseName, firstCard()))
        firstCard().findViewById<View>(R.id.purchaseCard)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(fragment.purchases[0].expanded)
    }

    @Test
    fun qrCodeIsTheCardIdEncryptedUnderTheCardsKeyAndRenewedEvery30Seconds() {
        val bitmap = fragment.barcodeBitmap!!
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Decodes the drawn pixels with ZXing, so the test checks the rendered QR code itself
        // rather than a value held by the fragment.
        val barcode = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // The server's check endpoint maps the barcode back to a card id; a 200 carrying the
        // fragment's card id shows the code was made for this card.
        val (code, answer) = post("be_ms_identity/v1/barcode/check", JSONObject().put("barcode", barcode).toString())
        assertEquals(200, code)
        assertEquals(fragment.cardId, JSONObject(answer).getString("cardId"))

        // After 29 seconds of looper time the same bitmap instance must still be shown; one more
        // second reaches 30 and a new bitmap must replace it.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertTrue(bitmap === fragment.barcodeBitmap)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Awaited rather than asserted at once, comparing by identity with the old instance.
        assertTrue(waitUntil { fragment.barcodeBitmap !== bitmap })
    }

    @Test
    fun aValidCodeAddsItsServiceAndAnUnknownCodeShowsTheMessage() {
        activity.findViewById<View>(R.id.purchaseCodeButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        clickIn(sheet(), "Code eingeben")
        ShadowLooper.idleMainLooper()
        val input = sheet().findViewById<EditText>(R.id.codeInput)!!
        // An unknown code must keep the sheet open and make its message view visible.
        input.setText("NOPE")
        sheet().findViewById<View>(R.id.submitButton)!!.performClick()
        assertTrue(waitUntil { sheet().findViewById<View>(R.id.messageText)!!.visibility == View.VISIBLE })

        // The same input and sheet are reused. Success shows as a purchase from the named provider
        // and a title whose count matches the new list size.
        input.setText("skipass24")
        sheet().findViewById<View>(R.id.submitButton)!!.performClick()
        assertTrue(waitUntil { fragment.purchases.any { it.service.serviceProviderName == "Liftverbund Feldberg" } })
        assertTrue(text(R.id.ticketsTitle).endsWith(titleOf(fragment.purchases.size)))
    }

    @Test
    fun restoreByEmailChecksTheAddressThenAnnouncesTheMail() {
        activity.findViewById<View>(R.id.purchaseCodeButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        clickIn(sheet(), "Codes per E-Mail anfordern")
        ShadowLooper.idleMainLooper()
        val input = sheet().findViewById<EditText>(R.id.emailInput)!!
        // An address without a domain suffix must be rejected on the sheet, with the error set on
        // the input layout.
        input.setText("gast@example")
        sheet().findViewById<View>(R.id.submitButton)!!.performClick()
        assertTrue(waitUntil { sheet().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputLayout)!!.error == "Bitte trage eine gültige E-Mail Adresse ein" })

        input.setText("gast@example.org")
        sheet().findViewById<View>(R.id.submitButton)!!.performClick()
        // Searches the whole activity window, not only the sheet, for the announcement text.
        assertTrue(waitUntil { views(activity.window.decorView).any { (it as? TextView)?.text == activity.getString(R.string.code_redeem_email_coming) } })
    }

    @Test
    fun removingATicketSendsTheRemovalAndTheCardUpdates() {
        // Card ids before removal; the actions open on the first card, so afterwards the list must
        // equal this one without its first entry.
        val before = fragment.purchases.map { it.service.cardId }
        openCardActions()
        clickIn(sheet(), "Ticket entfernen")
        ShadowLooper.idleMainLooper()
        // Removal asks for confirmation in an AlertDialog, and clicking its positive button
        // performs it.
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { fragment.purchases.size == before.size - 1 })
        assertEquals(before.drop(1), fragment.purchases.map { it.service.cardId })
        // Re-reads the server's card, so the removal must have reached the backend and not only
        // the local list.
        assertEquals(before.size - 1, card().getJSONArray("services").length())
    }

    @Test
    fun discoverOpensTheStoryOfThePurchase() {
        val storyId = fragment.purchases[0].service.storyId
        openCardActions()
        clickIn(sheet(), "Entdecken")
        ShadowLooper.idleMainLooper()
        // The story screen is started for a result. The shadow records its intent and request code
        // instead of launching it.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(StoryDetailsActivity_::class.java.name, started.intent.component!!.className)
        assertEquals(storyId, started.intent.getStringExtra("storyId"))
        assertEquals(1, started.requestCode)
    }
}
