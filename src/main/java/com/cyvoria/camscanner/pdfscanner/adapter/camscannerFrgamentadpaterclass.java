/*
 * Supplies the five tabs of a fragment pager. getItem and getPageTitle use the same order:
 * Documents, ID Card, Book, Photo, PDF. Each call makes a new fragment, and any position above 3
 * falls to the PDF page and title.
 */
package com.cyvoria.camscanner.pdfscanner.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvoria.camscanner.pdfscanner.fragment.Booklist;
import com.cyvoria.camscanner.pdfscanner.fragment.DocumentList;
import com.cyvoria.camscanner.pdfscanner.fragment.Idlist;
import com.cyvoria.camscanner.pdfscanner.fragment.PDFList;
import com.cyvoria.camscanner.pdfscanner.fragment.Photolist;

public class camscannerFrgamentadpaterclass  extends FragmentPagerAdapter {

    public camscannerFrgamentadpaterclass(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position==0){
            return  new DocumentList();
        }else if(position==1){
            return  new Idlist();
        }else if(position==2){
            return  new Booklist();
        }else if(position==3){
            return  new Photolist();
        }else{
            return  new PDFList();
        }
    }

    @Override
    public int getCount() {
        // This count must stay in step with the branches in getItem and getPageTitle, which handle
        // positions 0 to 4.
        return  5;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position==0){
            return  "Documents";
        }else if (position==1){
            return  "ID Card";
        }else if (position==2){
            return  "Book";
        }else if (position==3){
            return  "Photo";
        } else {
            return  "PDF";
        }
    }
}
