package com.callavel.android.stories.card.accommodation.azinfo.detail;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoEntry;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

/**
 * Fragment, który realizuje wyświetlanie szczegółów danego wpisu w liście wpisów alfabetycznych.
 */
@EFragment(R.layout.acc_azinfo_entry_fragment)
public class AccAzInfoEntryFragment extends Fragment {

    /**
     * Pole tekstowe, w którym zostanie wyświetlony właściwy wpis alfabetyczny.
     */
    @ViewById
    StyledTextView textView;

    /**
     * Parcelable obiekt przechowujący właściwy wpis alfabetyczny.
     */
    @InstanceState
    AccAzInfoEntry entry;

    /**
     * Metoda ustawiająca wpis alfabetyczny.
     *
     * @param entry Parcelable obiekt przechowujący właściwy wpis alfabetyczny.
     */
    public void setEntry(AccAzInfoEntry entry) {
        this.entry = entry;
    }

    /**
     * Metoda odpowiadająca za wyświetlenie danych z przekazanego wpisu.
     */
    @AfterViews
    public void showEntry() {
        // Enables the options menu so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        // The entry must be set through setEntry or restored from saved state before views are
        // bound, or this throws. Example: key "Wi-Fi" and value "Free" give "Wi-Fi", a blank line,
        // then "Free".
        String text = entry.getKey() + "\n\n";
        text += entry.getValue();
        textView.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        // The home item is not consumed here; the base class result is returned in every case.
        return super.onOptionsItemSelected(item);
    }
}
