/*
 * Loads health articles for Common.Init_Country into a vertical list, shows a shimmer until the
 * first non-empty result, and reloads on swipe. onCreateView binds the views and calls
 * LoadArticles. LoadArticles guards on connectivity, then attaches the adapter and observes the
 * article data from ArticleViewModel. onChanged fills the adapter, and onDestroyView detaches it.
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

public class HealthFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Field-held, so the adapter survives view recreation. LoadArticles attaches it and
     * onDestroyView removes it.
     */
    ArticleAdapter articleAdapter=new ArticleAdapter();
    ShimmerFrameLayout shimmerViewContainer;
    SwipeRefreshLayout swipeRefreshLayout;

    public HealthFragment() {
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

        // If the device is offline, this only shows the dialog, leaving the RecyclerView without
        // an adapter and the shimmer on screen.
        LoadArticles();
        setSwipeRefreshedLayout();

        return v;
    }

    private void setSwipeRefreshedLayout(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Built on the UI thread inside onRefresh, this Handler runs the Runnable on the
                // main looper after 2000 ms.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked after the 2000 ms delay, while the view still stands.
                        if (getView() == null) {
                            return;
                        }
                        // When offline, the spinner must be stopped here, since no reload will
                        // follow.
                        if (!Common.isConnectedToInternet(Objects.requireNonNull(getActivity()))){
                            Common.NoInternetDialog(getActivity());
                            swipeRefreshLayout.setRefreshing(false);

                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        LoadArticles();

                    }
                }, 2000);
            }
        });
    }

    private void LoadArticles(){
        // requireNonNull fails fast when the fragment is detached. onCreateView and the delayed
        // refresh both run with a live view.
        if (!Common.isConnectedToInternet(Objects.requireNonNull(getActivity()))) {
            Common.NoInternetDialog(getActivity());
            return;
        }

        recyclerView.setAdapter(articleAdapter);
        // The provider keyed on this fragment gives back one ArticleViewModel across refreshes.
        // Every LoadArticles call still attaches another observer.
        ArticleViewModel articleViewModel = ViewModelProviders.of(HealthFragment.this).get(ArticleViewModel.class);
        // The view is the lifecycle owner, so the observer is removed with it.
        articleViewModel.LoadArticle_data(getActivity(), Common.Init_Country, Common.Health)
                .observe(getViewLifecycleOwner(), this::onChanged);

    }

    // Articles observer
    private void onChanged(Article article) {
        // getArticle_data must return an ArrayList at runtime for this raw cast to succeed.
        articleAdapter.setList((ArrayList) article.getArticle_data());
        articleAdapter.notifyDataSetChanged();
        // With zero items the shimmer is left running, so it disappears only after a non-empty
        // delivery.
        if (articleAdapter.getItemCount() != 0) {
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
        }
    }



    @Override
    public void onDestroyView() {
        // Because the fragment keeps the adapter, it is unset here so the old RecyclerView is
        // released from it.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }
}
