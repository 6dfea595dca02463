/*
 * Fetches the alternate-app categories from the server when the view is created and shows them in
 * a vertical list through AppCategoriesAdapter. The request runs asynchronously, and the adapter
 * is attached only when a successful reply has status 1. A failed call shows an error toast.
 */
package com.dorlevik.removechinsesapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.adapter.AppCategoriesAdapter;
import com.dorlevik.removechinsesapp.model.alternate_apps.AlternateAppListResponse;
import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlternateAppListFragment extends Fragment {

    Context context;
    RecyclerView recyclerView;

    public AlternateAppListFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for the layout manager, the adapter and the toast.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alternate_app_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The RecyclerView and its layout manager must exist before the request, because the
        // callback only attaches an adapter to them.
        recyclerView = view.findViewById(R.id.recyclerCategories);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        getAppsList();
    }

    private void getAppsList() {
        // A new Retrofit service is created on each call, and enqueue runs the request off the
        // main thread; on Android its callbacks come back on the main thread, so the views can be
        // touched there.
        ApiClient.getClient().create(ApiInterface.class).getAlternateApps().enqueue(new Callback<AlternateAppListResponse>() {
            @Override
            public void onResponse(Call<AlternateAppListResponse> call, Response<AlternateAppListResponse> response) {
                // A non-2xx HTTP reply is ignored and shows nothing.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        // The adapter receives the server's data list as given.
                        AppCategoriesAdapter appCategoriesAdapter = new AppCategoriesAdapter(context, response.body().getData());
                        recyclerView.setAdapter(appCategoriesAdapter);
                    }
                }
            }

            // Statuses other than 1 leave the list empty and show no message; a failed call shows
            // an error.
            @Override
            public void onFailure(Call<AlternateAppListResponse> call, Throwable t) {
                Toast.makeText(context, R.string.error_loading, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
