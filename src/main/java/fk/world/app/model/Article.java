package fk.world.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The news service's answer; Gson fills the list as an ArrayList.
 */
public class Article {

    @SerializedName("articles")
    private List<ArticleData> article_data;

    public List<ArticleData> getArticle_data() {
        return article_data;
    }
}
