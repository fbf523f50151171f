/*
 * Loads entertainment articles for Common.Init_Country into a vertical list, showing a shimmer
 * placeholder until items arrive and offering swipe-to-refresh. onCreateView binds the views and
 * calls LoadArticles. LoadArticles checks connectivity, attaches the adapter and observes what
 * ArticleViewModel returns. onChanged feeds each Article into the adapter, and onDestroyView
 * detaches it.
 */
package fk.world.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import fk.world.app.CommonInfo.Common;
import fk.world.app.R;
import fk.world.app.adapters.ArticleAdapter;
import fk.world.app.model.Article;
import fk.world.app.viewModel.ArticleViewModel;

import java.util.ArrayList;
import java.util.Objects;

public class EntertainmentFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Created once per fragment instance, so it outlives each view; it is attached in LoadArticles
     * and detached in onDestroyView.
     */
    ArticleAdapter articleAdapter=new ArticleAdapter();
    ShimmerFrameLayout shimmerViewContainer;
    SwipeRefreshLayout swipeRefreshLayout;

    public EntertainmentFragment() {
       // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_1, container, false);

        recyclerView=v.findViewById(R.id.recyclerView1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);



        swipeRefreshLayout=v.findViewById(R.id.swipeRefreshLayout);
        shimmerViewContainer=v.findViewById(R.id.shimmer_view_container);


        // When offline, this shows the dialog and returns, so the list has no adapter and the
        // shimmer stays visible.
        LoadArticles();
        setSwipeRefreshedLayout();

        return v;
    }

    private void setSwipeRefreshedLayout(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Created inside onRefresh on the UI thread, so this Handler uses the main looper
                // and the delayed Runnable touches views on that thread.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view and connection are checked only after the 2000 ms delay.
                        if (getView() == null) {
                            return;
                        }
                        if (!Common.isConnectedToInternet(Objects.requireNonNull(getActivity()))) {
                          Common.NoInternetDialog(getActivity());
                          swipeRefreshLayout.setRefreshing(false);
                            return;
                        }

                        // The spinner stops before reloading, and LoadArticles repeats the
                        // connectivity check.
                        swipeRefreshLayout.setRefreshing(false);
                        LoadArticles();

                    }
                }, 2000);
            }
        });
    }
    private void LoadArticles(){
        // requireNonNull throws if no activity is attached. Both callers run while a view exists.
        if (!Common.isConnectedToInternet(Objects.requireNonNull(getActivity()))) {
            Common.NoInternetDialog(getActivity());
            return;
        }

        recyclerView.setAdapter(articleAdapter);
        // Scoped to this fragment, the provider returns the same ArticleViewModel on every call.
        // Each refresh still adds another observer.
        ArticleViewModel articleViewModel = ViewModelProviders.of(EntertainmentFragment.this).get(ArticleViewModel.class);
        // The view owns this observation, so it ends with the view.
        articleViewModel.LoadArticle_data(getActivity(), Common.Init_Country, Common.Entertainment)
                .observe(getViewLifecycleOwner(), this::onChanged);

    }

    // Articles observer
    private void onChanged(Article article) {
        // The raw cast requires getArticle_data to return an ArrayList at runtime, or it throws
        // ClassCastException.
        articleAdapter.setList((ArrayList) article.getArticle_data());
        articleAdapter.notifyDataSetChanged();
        // An empty delivery leaves the shimmer running until a later one brings at least one item.
        if (articleAdapter.getItemCount() != 0) {
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives this view, so it is detached here to release it from the old
        // RecyclerView.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }


}
