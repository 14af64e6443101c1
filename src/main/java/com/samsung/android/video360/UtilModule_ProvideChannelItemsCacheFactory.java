/*
 * Dagger factory that supplies a ChannelItemsCache by calling provideChannelItemsCache on the
 * UtilModule it holds, and refuses a null result.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideChannelItemsCacheFactory implements Factory<ChannelItemsCache> {
  private final UtilModule module;

  public UtilModule_ProvideChannelItemsCacheFactory(UtilModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChannelItemsCache get() {
    // Each get call runs the module method again, and a null return throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideChannelItemsCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelItemsCache> create(UtilModule module) {
    return new UtilModule_ProvideChannelItemsCacheFactory(module);
  }
}
