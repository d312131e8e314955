/*
 * Shows a four-page guide in a ViewPager, with four dot views marking the current page, a
 * background color for each page and a button labelled Next or Done. onCreate fills the page image
 * list and setupViews wires the views. onPageSelected sets the label, dots and color for whichever
 * page is reached, by swipe or by button. The button's click either moves to another page or, when
 * its text reads Done, closes the guide.
 */
package com.scanlibrary;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyvoria.camscanner.scanlibrary.R;
import com.scanlibrary.adapter.Guideadapter;

import java.util.ArrayList;

public class Guide_Activity extends AppCompatActivity {
    public ViewPager viewPager;
    /**
     * Drawable ids in page order; its four entries match the four dots and the page branches 0 to
     * 3.
     */
    public ArrayList<Integer> pageImages;
    public TextView nextButton;
    /**
     * One dot view per page; colorLayout takes each page's background color.
     */
    public RelativeLayout dotLayout1, dotLayout2, dotLayout3, dotLayout4,colorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_);
        pageImages = new ArrayList<>();
        pageImages.add(R.drawable.firstphone);
        pageImages.add(R.drawable.phone2);
        pageImages.add(R.drawable.phone3);
        pageImages.add(R.drawable.phone4);
        setupViews();
    }

    public void setupViews() {
        viewPager = findViewById(R.id.viewpager);
        colorLayout = findViewById(R.id.colorlayout);
        nextButton = findViewById(R.id.next);
        dotLayout1 = findViewById(R.id.relate1);
        dotLayout2 = findViewById(R.id.relate2);
        dotLayout3 = findViewById(R.id.relate3);
        dotLayout4 = findViewById(R.id.relate4);
        // The page listener is added after the adapter, so page 0's lit dot is set here rather
        // than by onPageSelected.
        dotLayout1.setBackgroundResource(R.drawable.dotbg);
        dotLayout2.setBackgroundResource(R.drawable.dotblank);
        dotLayout3.setBackgroundResource(R.drawable.dotblank);
        dotLayout4.setBackgroundResource(R.drawable.dotblank);
        Guideadapter guideadapter = new Guideadapter(this, pageImages);
        viewPager.setAdapter(guideadapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Pages 0 to 2 set the label to Next and page 3 sets Done, however page 3 is
                // reached.
                if (position == 0) {
                    // Each branch lights the one dot for its page, blanks the other three and sets
                    // that page's background color.
                    nextButton.setText(R.string.Next);
                    dotLayout1.setBackgroundResource(R.drawable.dotbg);
                    dotLayout2.setBackgroundResource(R.drawable.dotblank);
                    dotLayout3.setBackgroundResource(R.drawable.dotblank);
                    dotLayout4.setBackgroundResource(R.drawable.dotblank);
                    colorLayout.setBackgroundColor(getResources().getColor(R.color.first));
                } else if (position == 1) {
                    nextButton.setText(R.string.Next);
                    dotLayout1.setBackgroundResource(R.drawable.dotblank);
                    dotLayout2.setBackgroundResource(R.drawable.dotbg);
                    dotLayout3.setBackgroundResource(R.drawable.dotblank);
                    dotLayout4.setBackgroundResource(R.drawable.dotblank);
                    colorLayout.setBackgroundColor(getResources().getColor(R.color.second));
                } else if (position == 2) {
                    nextButton.setText(R.string.Next);
                    dotLayout1.setBackgroundResource(R.drawable.dotblank);
                    dotLayout2.setBackgroundResource(R.drawable.dotblank);
                    dotLayout3.setBackgroundResource(R.drawable.dotbg);
                    dotLayout4.setBackgroundResource(R.drawable.dotblank);
                    colorLayout.setBackgroundColor(getResources().getColor(R.color.third));
                } else if (position == 3) {
                    nextButton.setText(R.string.Done);
                    dotLayout1.setBackgroundResource(R.drawable.dotblank);
                    dotLayout2.setBackgroundResource(R.drawable.dotblank);
                    dotLayout3.setBackgroundResource(R.drawable.dotblank);
                    dotLayout4.setBackgroundResource(R.drawable.dotbg);
                    colorLayout.setBackgroundColor(getResources().getColor(R.color.forth));
                }
            }

            // Only the settled page updates the indicator; scroll progress and scroll state are
            // ignored.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextButton.setOnClickListener(v -> {
            // This branch runs only when the label's text equals "Done" exactly, so it depends on
            // the text that R.string.Done resolves to.
            if (nextButton.getText().toString().equals("Done")) {
                // Calls the superclass's back handling directly, which by default finishes the
                // guide.
                super.onBackPressed();
            } else {
                // setCurrentItem to a different page fires onPageSelected, which sets the dots and
                // background color again, so the dot updates in each branch match what it sets.
                int position = viewPager.getCurrentItem();
                Log.d("kdsjkhjkh", "onClick: "+position);
                if (position == 0) {
                    viewPager.setCurrentItem(1);
                    dotLayout1.setBackgroundResource(R.drawable.dotblank);
                    dotLayout2.setBackgroundResource(R.drawable.dotbg);
                    dotLayout3.setBackgroundResource(R.drawable.dotblank);
                    dotLayout4.setBackgroundResource(R.drawable.dotblank);

                } else if (position == 1) {
                    viewPager.setCurrentItem(2);
                    dotLayout1.setBackgroundResource(R.drawable.dotblank);
                    dotLayout2.setBackgroundResource(R.drawable.dotblank);
                    dotLayout3.setBackgroundResource(R.drawable.dotbg);
                    dotLayout4.setBackgroundResource(R.drawable.dotblank);

                } else if (position == 2) {
                    viewPager.setCurrentItem(3);
                    // onPageSelected(3) sets the same label.
                    nextButton.setText(R.string.Done);
                    dotLayout1.setBackgroundResource(R.drawable.dotblank);
                    dotLayout2.setBackgroundResource(R.drawable.dotblank);
                    dotLayout3.setBackgroundResource(R.drawable.dotblank);
                    dotLayout4.setBackgroundResource(R.drawable.dotbg);
                } else if (position == 3) {
                    // On page 3 with the Next label, the button jumps to page 1, and its dot is lit.
                    viewPager.setCurrentItem(1);
                    dotLayout1.setBackgroundResource(R.drawable.dotblank);
                    dotLayout2.setBackgroundResource(R.drawable.dotbg);
                    dotLayout3.setBackgroundResource(R.drawable.dotblank);
                    dotLayout4.setBackgroundResource(R.drawable.dotblank);
                }
            }
        });
    }
}
