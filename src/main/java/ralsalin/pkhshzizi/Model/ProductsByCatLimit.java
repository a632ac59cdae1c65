/*
 * Gson model for a product-list response. It carries a success string, the catname and cat1name
 * names, an optional comment, and a list of the same Product type that ProductsAdapter binds.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsByCatLimit {
    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("catname")
    @Expose
    private String catname;


    @SerializedName("cat1name")
    @Expose
    private String cat1name;

    /**
     * Stays null when "products" is missing. Passing that null straight to ProductsAdapter would
     * make getItemCount fail, because it calls size() on the list.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    @SerializedName("comment")
    @Expose
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }


    public String getCat1name() {
        return cat1name;
    }

    public void setCat1name(String cat1name) {
        this.cat1name = cat1name;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
