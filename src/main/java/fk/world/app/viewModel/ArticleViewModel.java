package fk.world.app.viewModel;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fk.world.app.CommonInfo.Common;
import fk.world.app.R;
import fk.world.app.model.Article;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ArticleViewModel extends ViewModel {

    interface NewsApi {
        @GET("v2/top-headlines")
        Call<Article> getTopHeadlines(@Query("country") String country, @Query("category") String category);
    }

    // Fetches the top headlines; the answer comes on the main thread. A failed call shows a
    // Toast and leaves the LiveData empty.
    public LiveData<Article> LoadArticle_data(final Context context, String country, String category) {
        final MutableLiveData<Article> data = new MutableLiveData<>();
        new Retrofit.Builder()
                .baseUrl(Common.Base_Url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build()
                .create(NewsApi.class)
                .getTopHeadlines(country, category)
                .enqueue(new Callback<Article>() {
                    @Override
                    public void onResponse(Call<Article> call, Response<Article> response) {
                        if (response.isSuccessful()) {
                            data.setValue(response.body());
                        } else {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Article> call, Throwable t) {
                        Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
        return data;
    }
}
