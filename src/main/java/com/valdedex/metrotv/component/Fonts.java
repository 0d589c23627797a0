/*
 * Loads the app's bundled TrueType fonts from the assets fonts folder on demand, one method per
 * face across the Oxygen, Lato, Roboto, Roboto Condensed and Roboto Slab families. The class keeps
 * no cache, so each call goes to Typeface.createFromAsset again and returns that result;
 * MenuListItem calls robotoCondensedReg each time it binds a row. A missing asset file makes
 * createFromAsset throw a RuntimeException rather than return null.
 */
package com.valdedex.metrotv.component;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts{
   /**
    * Only its AssetManager is used, but the Context is held for as long as this object lives, so
    * an Activity passed in stays reachable through it.
    */
   private Context context;
    public Fonts(Context context){
        this.context=context;
    }

    public Typeface oxygenBold(){
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Oxygen-Bold.ttf");
	   return tf;
    }
    public Typeface oxygenLight(){
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Oxygen-Light.ttf");
	   return tf;
    }

    public Typeface oxygenRegular(){
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Oxygen-Regular.ttf");
	   return tf;
    }
    /**
     * The Lato faces use file names with mixed separators (Lato-reg, Lato_bol); each path must
     * match the asset name exactly, case included.
     */
    public Typeface regular()
    {
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-reg.ttf");
	   return tf;
    }

    public Typeface regularItalic()
    {
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-regIta.ttf");
	   return tf;
    }


    public Typeface bold()
    {
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Lato_bol.ttf");
	   return tf;
    }

    public Typeface boldItalic()
    {
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Lato_bolIta.ttf");
	   return tf;
    }

    public Typeface superThin()
    {
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Lato_hai.ttf");
	   return tf;
    }

    public Typeface superThinItalic()
    {
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Lato_haiIta.ttf");
	   return tf;
    }

    public Typeface light()
    {
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Lato_lig.ttf");
	   return tf;
    }

    public Typeface lightItalic()
    {
       Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Lato_ligIta.ttf");
	   return tf;
    }

    /**
     * Roboto faces; MenuHeader uses robotoBold and MenuListItem uses robotoCondensedReg.
     */
    public Typeface robotoRegular() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        return tf;
    }

    public Typeface robotoBold() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        return tf;
    }

    public Typeface robotoThin() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        return tf;
    }

    public Typeface robotoItalic() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Italic.ttf");
        return tf;
    }

    public Typeface robotoCondensedReg() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        return tf;
    }
    /**
     * Roboto Slab faces, loaded the same way on every call.
     */
    public Typeface robotoSlabReg(){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf");
        return tf;
    }
    public Typeface robotoSlabBold(){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Bold.ttf");
        return tf;
    }
    public Typeface robotoSlabLight(){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Light.ttf");
        return tf;
    }
    public Typeface robotoSlabThin(){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Thin.ttf");
        return tf;
    }

}
