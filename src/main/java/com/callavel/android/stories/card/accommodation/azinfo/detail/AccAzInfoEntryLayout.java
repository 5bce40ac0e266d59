package com.callavel.android.stories.card.accommodation.azinfo.detail;

import android.content.Context;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoRecyclerModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Klasa, która reprezentuje pojedynczy element listy wyświetlający literę nagłówka
 * lub nazwę wpisu alfabetycznego.
 */
@EViewGroup(R.layout.acc_azinfo_item)
public class AccAzInfoEntryLayout extends SimpleRelativeLayoutRecyclerViewItem<AccAzInfoRecyclerModel> {

    /**
     * Pole tekstowe, w którym zostanie wyświetlona litera nagłówka lub nazwa wpisu.
     */
    @ViewById
    StyledTextView textView;

    /**
     * Animacja i kształt przycisku.
     */
    @ViewById
    MaterialRippleLayout rippleLayout;

    /**
     * Kontekst.
     */
    Context context;

    /**
     * Parcelable model danych przekazywany do artefaktu recyclerview.
     */
    AccAzInfoRecyclerModel recyclerModel;

    public AccAzInfoEntryLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Metoda wysyłająca event udostępniający encję przechowującą wybrany wpis alfabetyczny
     * jeżeli klikniono na pojedynczy wpis listy wpisów alfabetycznych.
     */
    @Click
    void onItemClick() {
        // Only entry rows post an event; clicks on header rows are ignored.
        if (recyclerModel.getItemType() == AccAzInfoRecyclerModel.AzItemType.item) {
            // Any subscriber on the default EventBus receives the chosen entry. Posting does not
            // depend on one being registered.
            EventBus.getDefault().post(new AccAzInfoEntryClickEvent(recyclerModel.getEntry()));
        }
    }

    /**
     * The Context form of setTextAppearance and getColor(int) are deprecated; the suppression
     * covers both.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void bind(AccAzInfoRecyclerModel recyclerModel) {
        // Kept for onItemClick, which reads the type of the last bound model.
        this.recyclerModel = recyclerModel;
        // Each case sets text style, background and ripple hover explicitly, because a reused row
        // view keeps the previous row's state. A null item type throws on this switch.
        switch (recyclerModel.getItemType()) {
            case header:
                textView.setTextAppearance(context, R.style.Appearance_Big);
                textView.setText(recyclerModel.getLetter());
                rippleLayout.setBackgroundColor(context.getResources().getColor(R.color.black70));
                rippleLayout.setRippleHover(false);
                break;
            case item:
                textView.setTextAppearance(context, R.style.Appearance_Normal);
                textView.setText(recyclerModel.getEntry().getKey());
                rippleLayout.setBackgroundColor(context.getResources().getColor(R.color.black30));
                rippleLayout.setRippleHover(true);
                break;
            default:
                break;
        }
    }
}
