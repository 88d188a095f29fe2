/*
 * Lists contacts in a RecyclerView with search, and sets one sound as the custom ringtone of the
 * contact whose row is tapped. getFilter narrows contactList into contactListFiltered and stores
 * the query, which onBindViewHolder uses to bold the matched text. A tap first checks the
 * write-settings permission on Android 6.0 and later. When isOnline is false, assignToContact
 * copies fileUrl locally; otherwise AssignContactOnline downloads it on a background thread. Both
 * paths save the file under free_ringtone on external storage, register it in MediaStore as a
 * ringtone, look up the contact by phone number, update its CUSTOM_RINGTONE and finish the hosting
 * ContactListActivity.
 */
package com.jalbevia.myanmarringtones.Adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.myanmarringtones.Activity.ContactListActivity;
import com.jalbevia.myanmarringtones.Model.ContactModel;
import com.jalbevia.myanmarringtones.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> implements Filterable {
    /**
     * Full list from the caller; every search filters this list, never the filtered one.
     */
    private ArrayList<ContactModel> contactList;
    /**
     * List actually displayed and indexed by position; it starts as the same object as contactList
     * and is replaced by each filter result.
     */
    private ArrayList<ContactModel> contactListFiltered;
    /**
     * fileName names the saved .mp3 and the MediaStore title; fileUrl is the source, opened
     * through the ContentResolver offline or downloaded online; an empty searchText means no
     * highlighting.
     */
    String fileName, fileUrl, searchText = "";
    /**
     * Chooses on tap between a local copy of fileUrl and a background download.
     */
    boolean isOnline;

    public ContactAdapter(Context context, ArrayList<ContactModel> contactList, String fileName,
                          String fileUrl, boolean isOnline) {
        this.context = context;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.isOnline = isOnline;
    }

    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tag is the first Latin letter, upper-cased: for "12 bob" the loop stops at 'b' and
        // shows "B"; a name with no Latin letter shows its first character as is.
        Character firstChar = null;
        boolean isEnglishName = false;
        // Tag shows the first Latin letter of the name, if any
        for (int i = 0; i < contactListFiltered.get(position).getName().length(); i++) {
            firstChar = contactListFiltered.get(position).getName().charAt(i);
            if ((firstChar >= 'a' && firstChar <= 'z') || (firstChar >= 'A' && firstChar <= 'Z')) {
                isEnglishName = true;
                break;
            }
        }
        if (isEnglishName)
            holder.tagTV.setText((firstChar.toString().toUpperCase()));
        else
            holder.tagTV.setText(String.valueOf((contactListFiltered.get(position).getName().charAt(0))));
        // Only the first match is bolded, found case-insensitively in the name: for "Anna Lee" and
        // query "le" the lowercase index is 5, so the span 5 to 7 bolds "Le".
        if (searchText.length() > 0) {
            if (contactListFiltered.get(position).getName().toLowerCase().contains(searchText.toLowerCase())) {
                int startPos = contactListFiltered.get(position).getName().toLowerCase().indexOf(searchText.toLowerCase());
                int endPos = startPos + searchText.length();

                SpannableStringBuilder spanText = new SpannableStringBuilder(contactListFiltered.get(position).getName());
                spanText.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD), startPos,
                        endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameTV.setText(spanText);
            } else
                holder.nameTV.setText(contactListFiltered.get(position).getName());
            // Number matching is case-sensitive and separate from the name match, so both fields
            // can be bolded at once.
            if (contactListFiltered.get(position).getNumber().contains(searchText)) {
                int startPos = contactListFiltered.get(position).getNumber().indexOf(searchText);
                int endPos = startPos + searchText.length();
                SpannableStringBuilder spanText = new SpannableStringBuilder(contactListFiltered.get(position).getNumber());
                spanText.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD), startPos,
                        endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.numberTV.setText(spanText);
            } else {
                holder.numberTV.setText(contactListFiltered.get(position).getNumber());
            }
        } else {
            holder.nameTV.setText(contactListFiltered.get(position).getName());
            holder.numberTV.setText(contactListFiltered.get(position).getNumber());
        }
        holder.mainLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 6.0 (M) on, writing a ringtone needs the write-settings permission;
                // without it the user is sent to this app's system page for that permission and
                // must tap the row again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        if (!isOnline)
                            assignToContact(position);
                        else
                            new AssignContactOnline().execute(fileUrl, String.valueOf(position));
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                .setData(Uri.parse("package:" + context.getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (!isOnline)
                        assignToContact(position);
                    else
                        new AssignContactOnline().execute(fileUrl, String.valueOf(position));
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            .setData(Uri.parse("package:" + context.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns contactList itself rather than a copy. Otherwise a row is
                // kept when its name or number contains the query, ignoring case, and rows with a
                // null name are dropped from any non-empty search.
                String charString = charSequence.toString();
                ArrayList<ContactModel> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {
                    filteredList = contactList;
                } else {
                    for (ContactModel row : contactList) {

                        if (row.getName() != null) {
                            if (row.getName().toLowerCase().contains(charString.toLowerCase())
                                    || row.getNumber().toLowerCase().contains(charString.toLowerCase()))
                                filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // searchText changes together with the list, so binding highlights against the
                // same query that produced the rows.
                searchText = charSequence.toString();
                contactListFiltered = (ArrayList<ContactModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;
        TextView numberTV;
        TextView tagTV;
        LinearLayout mainLL;

        public ViewHolder(View itemView) {
            super(itemView);
            tagTV = itemView.findViewById(R.id.tagTV);
            numberTV = itemView.findViewById(R.id.numberTV);
            nameTV = itemView.findViewById(R.id.nameTV);
            mainLL = itemView.findViewById(R.id.mainLL);
        }
    }

    /**
     * Offline path: copies the audio at fileUrl into free_ringtone/<fileName>.mp3 and assigns it
     * to the contact at position in the displayed list. context must be a ContactListActivity,
     * because success finishes it through a cast.
     */
    private void assignToContact(int position) {
        ContentValues values = new ContentValues();
        ContentResolver mCr = context.getContentResolver();
        File dest = new File(Environment.getExternalStorageDirectory() + "/free_ringtone", fileName + ".mp3");
        if (!dest.getParentFile().exists())
            dest.getParentFile().mkdirs();
        if (!dest.exists()) {
            try {
                dest.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri uri = Uri.parse(fileUrl);
        ContentResolver resolver = context.getContentResolver();
        AssetFileDescriptor fd = null;
        try {
            // If the URI can't be opened, a toast is shown and the method returns before copying.
            fd = resolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "File does not exist", Toast.LENGTH_LONG).show();
            return;
        }
        // Closing the input stream also closes fd.
        try (FileInputStream fs = fd.createInputStream(); FileOutputStream fo = new FileOutputStream(dest)) {
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = fs.read(buffer)) != -1) {
                fo.write(buffer, 0, count);
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            dest.delete();
        }
        // A failed copy has deleted dest, so only a whole file is registered.
        if (dest.exists()) {
            // Removing any existing MediaStore row for this path first keeps the insert below from
            // adding a second entry for the same file.
            mCr.delete(MediaStore.Audio.Media.getContentUriForPath(dest.getAbsolutePath()),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{dest.getAbsolutePath()});
            String phone = contactListFiltered.get(position).getNumber();
            // The contact is found by phone number; only the first match gets the ringtone, and
            // with no match nothing is inserted or changed and no message is shown.
            Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
            String[] mPhoneNumberProjection = {PhoneLookup._ID, PhoneLookup.LOOKUP_KEY};
            Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                cur.moveToFirst();
                long id = cur.getLong(0);
                String lookupKey = cur.getString(1);
                values.put(MediaStore.Audio.Media.DATA, dest.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                // CUSTOM_RINGTONE stores the new media row's URI. The same values object, now also
                // holding it, updates the contact through the lookup URI built from _ID and
                // LOOKUP_KEY.
                Uri newUri = mCr.insert(MediaStore.Audio.Media.getContentUriForPath(dest.getAbsolutePath()), values);
                if (newUri != null) {
                    String setUri = newUri.toString();
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, setUri);
                    Log.e("Uri String for " + ContactsContract.Contacts.CONTENT_URI, setUri);
                    Uri contactUri = ContactsContract.Contacts.getLookupUri(id, lookupKey);
                    mCr.update(contactUri, values, null, null);
                    Toast.makeText(context, "Ringtone assigned to " + contactListFiltered.get(position).getName(), Toast.LENGTH_LONG).show();

                    ((ContactListActivity) context).finish();
                }
            }
            if (cur != null)
                cur.close();
        } else
            Toast.makeText(context, "File does not exist", Toast.LENGTH_LONG).show();
    }

    /**
     * Online path: shows a non-cancelable wait dialog, downloads fileUrl on a background thread,
     * then runs the same MediaStore and contact steps as assignToContact on the UI thread.
     */
    class AssignContactOnline extends AsyncTask<String, String, String> {
        Dialog dialog;
        /**
         * Set in doInBackground and read in onPostExecute; null marks a failed download.
         */
        File dest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setTitle("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                // The content length is only logged; the copy below reads until the end of the
                // stream regardless.
                int lenghtOfFile = conection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                // Every online download writes the same online.mp3, so a later assignment
                // overwrites the file an earlier one registered, while the MediaStore title still
                // comes from fileName.
                dest = new File(Environment.getExternalStorageDirectory() + "/free_ringtone", "online.mp3");
                if (!dest.getParentFile().exists())
                    dest.getParentFile().mkdirs();

                if (!dest.exists()) {

                    try {
                        dest.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(dest)) {

                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                Log.e("exc", "Download failed", e);
                // A failed download leaves no file to assign.
                dest = null;
            }

            // The position is returned even after a failure, so onPostExecute always runs and
            // dismisses the dialog.
            return params[1];
        }

        @Override
        protected void onPostExecute(String pos) {
            if (dest != null && dest.exists()) {
                ContentValues values = new ContentValues();
                ContentResolver mCr = context.getContentResolver();
                mCr.delete(MediaStore.Audio.Media.getContentUriForPath(dest.getAbsolutePath()),
                        MediaStore.MediaColumns.DATA + "=?", new String[]{dest.getAbsolutePath()});

                // pos is parsed back into an index into contactListFiltered as it stands when the
                // download finishes.
                String phone = contactListFiltered.get(Integer.parseInt(pos)).getNumber();
                Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
                String[] mPhoneNumberProjection = {PhoneLookup._ID, PhoneLookup.LOOKUP_KEY};
                Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
                // As offline, only the first contact matching the number is updated, and no match
                // gives no message.
                if (cur != null && cur.moveToFirst()) {
                    cur.moveToFirst();
                    long id = cur.getLong(0);
                    String lookupKey = cur.getString(1);

                    values.put(MediaStore.Audio.Media.DATA, dest.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                    Uri newUri = mCr.insert(MediaStore.Audio.Media.getContentUriForPath(dest.getAbsolutePath()), values);
                    if (newUri != null) {
                        String setUri = newUri.toString();
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, setUri);
                        Log.e("Uri String for " + ContactsContract.Contacts.CONTENT_URI, setUri);

                        Uri contactUri = ContactsContract.Contacts.getLookupUri(id, lookupKey);
                        mCr.update(contactUri, values, null, null);
                        Toast.makeText(context, "Ringtone assigned to " + contactListFiltered.get(Integer.parseInt(pos)).getName(), Toast.LENGTH_LONG).show();
                        ((ContactListActivity) context).finish();
                    }
                }
                if (cur != null)
                    cur.close();
            } else
                Toast.makeText(context, "File does not exist", Toast.LENGTH_LONG).show();

            // Dismissed after every outcome: success, missing file or no matching contact.
            dialog.dismiss();
        }
    }
}
