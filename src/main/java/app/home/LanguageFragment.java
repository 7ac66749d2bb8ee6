/*
 * Shows four language icons and maps each tap to a fixed id in languageIds. It opens
 * Category_status with that id as "catname" and "no" as "is_lang". The listener is set in
 * onCreateView and switches on the view id.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.Category_status;

/**
 * Four language icons. Each opens Category_status with the value from languageIds at the index
 * used in its click branch.
 */
public class LanguageFragment extends Fragment implements View.OnClickListener {

    public List<String> languageIds;
    public ImageView hindiIcon, englishIcon, punjabiIcon,gujaratiIcon;

    public LanguageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View root = layoutInflater.inflate(R.layout.fragment_language, viewGroup, false);

        // Rebuilt each time the view is created, in icon order: hindi, english, punjabi, gujarati.
        // The values are passed on unchanged.
        languageIds = Arrays.asList("1","4","2","6");

         hindiIcon = root.findViewById(R.id.ll_hindi);
         englishIcon= root.findViewById(R.id.ll_eng);
         punjabiIcon= root.findViewById(R.id.ll_pan);
         gujaratiIcon= root.findViewById(R.id.ll_guj);

         hindiIcon.setOnClickListener(this);
         englishIcon.setOnClickListener(this);
         punjabiIcon.setOnClickListener(this);
         gujaratiIcon.setOnClickListener(this);
         return  root;
    }

    /**
     * Does nothing; all setup is in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }

    @Override
    public void onClick(View v)
    {
        // For example, tapping ll_eng takes the second branch and sends languageIds.get(1), which
        // is "4", as catname.
        if (v.getId() == R.id.ll_hindi)
        {
            Intent intent = new Intent(getActivity(), Category_status.class);
            intent.putExtra("catname", languageIds.get(0));
            // Every branch sends the same is_lang value; only catname differs from one icon to the
            // next.
            intent.putExtra("is_lang", "no");
            startActivity(intent);
        }
        else if (v.getId() == R.id.ll_eng)
        {
            Intent intent = new Intent(getActivity(), Category_status.class);
            intent.putExtra("catname", languageIds.get(1));
            intent.putExtra("is_lang", "no");
            startActivity(intent);
        }
        else if (v.getId() == R.id.ll_pan)
        {
            Intent intent = new Intent(getActivity(), Category_status.class);
            intent.putExtra("catname", languageIds.get(2));
            intent.putExtra("is_lang", "no");
            startActivity(intent);
        }
        else if (v.getId() == R.id.ll_guj)
        {
            Intent intent = new Intent(getActivity(), Category_status.class);
            intent.putExtra("catname", languageIds.get(3));
            intent.putExtra("is_lang", "no");
            startActivity(intent);
        }
    }
}
