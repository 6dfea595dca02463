/*
 * Displays one news item fetched by id. onCreate builds the screen, makes the title bar act as
 * back, caches the two text views, and then starts getNewsDetail with the "news_id" extra. The
 * Retrofit call runs asynchronously, and its callback writes the title and description into the
 * cached views, so those fields must be set before the request starts. A transport failure shows a
 * short error toast instead.
 */
package com.dorlevik.removechinsesapp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.model.news_detail.NewsDetailResponse;
import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the news whose id arrives as the String extra "news_id".
 */
public class NewsDetailActivity extends AppCompatActivity {

    TextView tvNewsTitle;
    TextView tvNewsDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.title_news));
        ViewGroup vgTitle = findViewById(R.id.vgTitle);
        vgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // These fields are filled before getNewsDetail is called, because the callback writes to
        // them and would hit null otherwise.
        tvNewsTitle = findViewById(R.id.tvNewsTitle);
        tvNewsDescription = findViewById(R.id.tvNewsDescription);

        // When the extra is absent, getStringExtra returns null and that null is passed on as the
        // id.
        getNewsDetail(getIntent().getStringExtra("news_id"));
    }

    /**
     * The news is shown only for a successful reply whose status is 1.
     */
    private void getNewsDetail(String newsId) {
        ApiClient.getClient().create(ApiInterface.class).getNewsDetail(newsId).enqueue(new Callback<NewsDetailResponse>() {
            @Override
            public void onResponse(Call<NewsDetailResponse> call, Response<NewsDetailResponse> response) {
                // A non-success HTTP code and a status other than 1 both leave the text views
                // unchanged and show no toast; only onFailure reports an error.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        tvNewsTitle.setText(response.body().getData().getTitle());
                        tvNewsDescription.setText(response.body().getData().getDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<NewsDetailResponse> call, Throwable t) {
                Toast.makeText(NewsDetailActivity.this, R.string.error_loading, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
