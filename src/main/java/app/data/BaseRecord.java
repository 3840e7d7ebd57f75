package app.data;

import java.io.Serializable;

import app.service.ServiceLocator;

import attach.Attachable;

import app.text.StringUtils;

import app.format.FormatUtils;

import render.RenderContext;

import renderdata.RenderData;

import series.SeriesService;

import app.model.Region;

public abstract class BaseRecord implements Attachable {

   public Serializable key = null;
   public Object source;
   public boolean bound;
   public Object handle;

   /**
    * source defaults to Region.HK until bind or reset replaces it, and a blank title is stored as
    * "".
    */
   public BaseRecord(String title) {
      super();
      this.source = Region.HK;
      this.bound = false;
      this.handle = null;
      if(StringUtils.isBlank(title)) {
         title = "";
      }

      this.key = title;
   }

   /**
    * After reset, isBound is false until the next bind.
    */
   @Override
   public final void reset() {
      this.source = null;
      this.handle = null;
      this.bound = false;
   }

   @Override
   public final void bind(ServiceLocator locator) {
      this.source = (SeriesService)locator.getService(SeriesService.class);
      // key holds the title, so the render-pass data is checked against RenderData, the type it is cast to.
      this.handle = (RenderData) FormatUtils.requireInstance(((SeriesService) this.source).renderPassData, RenderData.class, "Expected instance of %s");
      // bound is set last, so isBound is true only after both lookups succeed.
      this.bound = true;
   }

   @Override
   public final boolean isBound() {
      return this.bound;
   }

   /** Records are not drawn themselves; a drawn record overrides this. */
   public void draw(RenderContext context, float x, float y) {
   }

   public BaseRecord() {}
}
