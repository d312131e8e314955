/*
 * Hosts the saved-files screen: a ViewPager of five fragments, linked to a TabLayout, plus a sort
 * menu. A page listener keeps currentPage up to date. Each sort option uses currentPage to pick
 * one fragment class and reaches that fragment's static files array and imagelist list directly.
 * It binds a new vertical DataAdapter over the array and then sorts the array in place by day,
 * name or size. These sorts depend on the fragments having filled their static fields, which the
 * pager's offscreen limit keeps alive.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvoria.camscanner.pdfscanner.adapter.DataAdapter;
import com.cyvoria.camscanner.pdfscanner.adapter.camscannerFrgamentadpaterclass;
import com.cyvoria.camscanner.pdfscanner.fragment.Booklist;
import com.cyvoria.camscanner.pdfscanner.fragment.DocumentList;
import com.cyvoria.camscanner.pdfscanner.fragment.Idlist;
import com.cyvoria.camscanner.pdfscanner.fragment.PDFList;
import com.cyvoria.camscanner.pdfscanner.fragment.Photolist;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class MyDocs extends AppCompatActivity {
   public static TabLayout tabLayout;
    public RelativeLayout relativeLayout;
    public ViewPager viewPager;
    public camscannerFrgamentadpaterclass pagerAdapter;
    /**
     * Index of the visible page, written by the page listener and read by the sort menu; 0 matches
     * the pager's first page.
     */
    public int currentPage=0;
    @Override
    public void onBackPressed() {
        // Back always goes to FirstActivity and finishes this screen.
        Intent intent= new Intent(MyDocs.this, FirstActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_docs);
        tabLayout=findViewById(R.id.tablayout);
        viewPager =findViewById(R.id.viewpager);
        relativeLayout = findViewById(R.id.relate);

        // setupWithViewPager below clears these tabs and rebuilds them from the pager adapter's
        // page titles, so these labels do not remain.
        tabLayout.addTab(tabLayout.newTab().setText("tab1"));
        tabLayout.addTab(tabLayout.newTab().setText("tab2"));
        tabLayout.addTab(tabLayout.newTab().setText("tab3"));
        tabLayout.addTab(tabLayout.newTab().setText("tab4"));
        tabLayout.addTab(tabLayout.newTab().setText("tab5"));

        // The sort switch treats page n as a fixed fragment class, so it relies on the order in
        // which this adapter lays out its pages.
        pagerAdapter = new camscannerFrgamentadpaterclass(getSupportFragmentManager());
        // Move, copy and the sort menu reach the other tabs through their static fields, so all
        // five fragments are kept alive while this screen is open.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // All three callbacks are empty; tab taps act only through the pager link that
        // setupWithViewPager made.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This fires for swipes and tab taps alike, so the sort menu always acts on the
                // page in view.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated sort menu show.
        getMenuInflater().inflate(R.menu.sort_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort id switches on currentPage: 0 maps to DocumentList, 1 to Idlist, 2 to
        // Booklist, 3 to Photolist and 4 to PDFList, and each adapter gets a type tag that matches
        // its fragment.
        int id=item.getItemId();
        switch (id)
            {
                case R.id.datesort:
                    switch(currentPage)
                    {
                        case 0:
                           // A null or empty array is left alone and nothing is rebound, yet the
                           // menu item still counts as handled.
                           if(DocumentList.files!= null && DocumentList.files.length > 0){
                                DocumentList.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                DocumentList.imagelist.setAdapter(new DataAdapter(DocumentList.files, this,"document"));
                                // The sort runs after the adapter is built, on the same array
                                // object that was passed to it.
                                Arrays.sort(DocumentList.files, new Comparator<File>() {
                                    // f is created once per sort and used only for parsing, while
                                    // each comparison builds two new formatters for the formatting
                                    // step.
                                    final DateFormat f = new SimpleDateFormat("dd/MM/yyyy",Locale.US);

                                    @Override
                                    public int compare(File o1, File o2) {
                                        try {
                                            // Formatting lastModified with a day-only pattern and
                                            // parsing it back drops the time of day, in the
                                            // device's default time zone, so files saved at 09:00
                                            // and 17:00 on one day both become that day's midnight
                                            // and compare equal.
                                            Date d1_temp= new Date(o1.lastModified());
                                            String date1_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d1_temp);
                                            Date d2_temp= new Date(o2.lastModified());

                                            String date2_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d2_temp);
                                            // Comparing d2 against d1 gives newest day first;
                                            // Arrays.sort on objects is stable, so files from the
                                            // same day keep the order the array already had.
                                            return Objects.requireNonNull(f.parse(date2_temp)).compareTo(f.parse(date1_temp));
                                        } catch (ParseException e) {
                                            // A ParseException from text that this same pattern
                                            // produced is rethrown unchecked, which would abort
                                            // the sort.
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });

                            }
                            break;
                        case 1:
                            // Page 1 repeats the newest-day-first sort on Idlist's array, with the
                            // "id" tag.
                            if(Idlist.files!= null && Idlist.files.length > 0){
                                Idlist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Idlist.imagelist.setAdapter(new DataAdapter(Idlist.files, this,"id"));
                                Arrays.sort(Idlist.files, new Comparator<File>() {
                                    final DateFormat f = new SimpleDateFormat("dd/MM/yyyy",Locale.US);

                                    @Override
                                    public int compare(File o1, File o2) {
                                        try {
                                            // As on page 0, only the calendar day of lastModified
                                            // takes part in the comparison.
                                            Date d1_temp= new Date(o1.lastModified());
                                            String date1_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d1_temp);
                                            Date d2_temp= new Date(o2.lastModified());

                                            String date2_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d2_temp);
                                            return Objects.requireNonNull(f.parse(date2_temp)).compareTo(f.parse(date1_temp));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });
                            }
                            break;
                        case 2:
                            // Page 2 does the same for Booklist, tagged "book".
                            if(Booklist.files!= null && Booklist.files.length > 0){
                                Booklist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Booklist.imagelist.setAdapter(new DataAdapter(Booklist.files, this,"book"));
                                Arrays.sort(Booklist.files, new Comparator<File>() {
                                    final DateFormat f = new SimpleDateFormat("dd/MM/yyyy",Locale.US);

                                    @Override
                                    public int compare(File o1, File o2) {
                                        try {
                                            Date d1_temp= new Date(o1.lastModified());
                                            String date1_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d1_temp);
                                            Date d2_temp= new Date(o2.lastModified());

                                            String date2_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d2_temp);
                                            // Reversed arguments put later days first; equal days
                                            // keep their earlier relative order.
                                            return Objects.requireNonNull(f.parse(date2_temp)).compareTo(f.parse(date1_temp));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });
                            }
                            break;
                        case 3:
                            // Page 3 does the same for Photolist, tagged "photo".
                            if(Photolist.files!= null && Photolist.files.length > 0){
                                Photolist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Photolist.imagelist.setAdapter(new DataAdapter(Photolist.files, this,"photo"));
                                Arrays.sort(Photolist.files, new Comparator<File>() {
                                    final DateFormat f = new SimpleDateFormat("dd/MM/yyyy",Locale.US);

                                    @Override
                                    public int compare(File o1, File o2) {
                                        try {
                                            Date d1_temp= new Date(o1.lastModified());
                                            String date1_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d1_temp);
                                            Date d2_temp= new Date(o2.lastModified());

                                            String date2_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d2_temp);
                                            // Same day-level descending comparison; the time of
                                            // day never separates two files.
                                            return Objects.requireNonNull(f.parse(date2_temp)).compareTo(f.parse(date1_temp));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });
                            }
                            break;
                        case 4:
                            // Page 4 does the same for PDFList, tagged "pdf".
                            if(PDFList.files!= null && PDFList.files.length > 0){
                                PDFList.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                PDFList.imagelist.setAdapter(new DataAdapter(PDFList.files, this,"pdf"));
                                Arrays.sort(PDFList.files, new Comparator<File>() {
                                    final DateFormat f = new SimpleDateFormat("dd/MM/yyyy",Locale.US);

                                    @Override
                                    public int compare(File o1, File o2) {
                                        try {
                                            Date d1_temp= new Date(o1.lastModified());
                                            String date1_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d1_temp);
                                            Date d2_temp= new Date(o2.lastModified());

                                            String date2_temp= new SimpleDateFormat("dd/MM/yyyy",Locale.US).format(d2_temp);
                                            // Newest day first, and ties keep their order because
                                            // the sort is stable.
                                            return Objects.requireNonNull(f.parse(date2_temp)).compareTo(f.parse(date1_temp));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });
                            }
                            break;
                    }
                    // Returns true whatever the page, including one whose array was null or empty.
                    return true;

                case R.id.namesort:
                    switch (currentPage)
                    {
                        case 0:
                            if(DocumentList.files!= null && DocumentList.files.length > 0){
                                DocumentList.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                DocumentList.imagelist.setAdapter(new DataAdapter(DocumentList.files,this,"document"));
                                // Case-insensitive A to Z by file name, lowercased in the default
                                // locale: "b.pdf", "A.jpg" and "c.png" sort to "A.jpg", "b.pdf",
                                // "c.png"; names that differ only in case keep their order.
                                Arrays.sort(DocumentList.files, (o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));

                            }
                            break;
                        case 1:
                            if(Idlist.files!= null && Idlist.files.length > 0){
                                // Page 1 uses the same name order on Idlist's array.
                                Idlist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Idlist.imagelist.setAdapter(new DataAdapter(Idlist.files,this,"id"));
                                Arrays.sort(Idlist.files, (o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));

                            }
                            break;
                        case 2:
                            if(Booklist.files!= null && Booklist.files.length > 0){
                                // Page 2 uses it on Booklist's array.
                                Booklist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Booklist.imagelist.setAdapter(new DataAdapter(Booklist.files,this,"book"));
                                Arrays.sort(Booklist.files, (o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));

                            }
                            break;
                        case 3:
                            if(Photolist.files!= null && Photolist.files.length > 0){
                                // Page 3 uses it on Photolist's array.
                                Photolist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Photolist.imagelist.setAdapter(new DataAdapter(Photolist.files,this,"photo"));
                                Arrays.sort(Photolist.files, (o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));

                            }
                            break;
                        case 4:
                            if(PDFList.files!= null && PDFList.files.length > 0){
                                // Page 4 uses it on PDFList's array.
                                PDFList.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                PDFList.imagelist.setAdapter(new DataAdapter(PDFList.files,this,"pdf"));
                                Arrays.sort(PDFList.files, (o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));

                            }
                            break;
                    }
                    // Handled even when the chosen page had nothing to sort.
                    return true;
                case R.id.sizesort:
                    switch (currentPage)
                    {
                        case 0:
                            if(DocumentList.files!= null && DocumentList.files.length > 0){
                                DocumentList.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                DocumentList.imagelist.setAdapter(new DataAdapter(DocumentList.files,this,"document"));

                                // Each length is converted to megabytes (bytes / 1024 / 1024)
                                // before comparing; dividing both by the same number keeps their
                                // order, so this is smallest first by bytes: 2048 bytes becomes
                                // 0.001953125 and sorts before 1048576 bytes, which becomes 1.0.
                                Arrays.sort(DocumentList.files, (f1, f2) -> Double.compare(((double)f1.length()/1024)/1024, ((double)f2.length()/1024)/1024));

                            }
                            break;
                        case 1:
                            if(Idlist.files!= null && Idlist.files.length > 0){
                                Idlist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Idlist.imagelist.setAdapter(new DataAdapter(Idlist.files,this,"id"));
                                // Same smallest-first size order for Idlist; File.length gives 0
                                // for a missing file, so such an entry sorts first.
                                Arrays.sort(Idlist.files, (f1, f2) -> Double.compare(((double)f1.length()/1024)/1024, ((double)f2.length()/1024)/1024));

                            }
                            break;
                        case 2:
                            if(Booklist.files!= null && Booklist.files.length > 0){
                                Booklist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Booklist.imagelist.setAdapter(new DataAdapter(Booklist.files,this,"book"));
                                // Booklist gets the same ascending size order.
                                Arrays.sort(Booklist.files, (f1, f2) -> Double.compare(((double)f1.length()/1024)/1024, ((double)f2.length()/1024)/1024));

                            }
                            break;
                        case 3:
                            if(Photolist.files!= null && Photolist.files.length > 0){
                                Photolist.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                Photolist.imagelist.setAdapter(new DataAdapter(Photolist.files,this,"photo"));
                                // Photolist gets the same ascending size order.
                                Arrays.sort(Photolist.files, (f1, f2) -> Double.compare(((double)f1.length()/1024)/1024, ((double)f2.length()/1024)/1024));

                            }
                            break;
                        case 4:
                            if(PDFList.files!= null && PDFList.files.length > 0){
                                PDFList.imagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                PDFList.imagelist.setAdapter(new DataAdapter(PDFList.files,this,"pdf"));
                                // PDFList gets the same ascending size order, and equal sizes keep
                                // their order.
                                Arrays.sort(PDFList.files, (f1, f2) -> Double.compare(((double)f1.length()/1024)/1024, ((double)f2.length()/1024)/1024));

                            }
                            break;
                    }
                    return true;

                default:
                    // Items other than the three sort ids go to the default handling.
                    return super.onOptionsItemSelected(item);
            }
    }
}
