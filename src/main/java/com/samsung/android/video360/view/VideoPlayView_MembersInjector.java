/*
 * Fills the injectable fields of a VideoPlayView using Dagger's MembersInjector contract. The
 * instance keeps one Provider each for the Sensor360v3 and the Bus. injectMembers asks both
 * providers for a value on every call and passes the values to the static helpers, which assign
 * the view's sensor360v3 and bus fields directly. The helpers can also be called on their own to
 * set a single field.
 */
package com.samsung.android.video360.view;

import com.samsung.android.sensor360.Sensor360v3;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoPlayView_MembersInjector implements MembersInjector<VideoPlayView> {
  private final Provider<Sensor360v3> sensor360v3Provider;

  private final Provider<Bus> busProvider;

  public VideoPlayView_MembersInjector(
      Provider<Sensor360v3> sensor360v3Provider, Provider<Bus> busProvider) {
    this.sensor360v3Provider = sensor360v3Provider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<VideoPlayView> create(
      Provider<Sensor360v3> sensor360v3Provider, Provider<Bus> busProvider) {
    return new VideoPlayView_MembersInjector(sensor360v3Provider, busProvider);
  }

  @Override
  public void injectMembers(VideoPlayView instance) {
    // The sensor field is filled first and the bus second; each injectMembers call fetches fresh
    // values from the providers.
    injectSensor360v3(instance, sensor360v3Provider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * The annotation names the exact field that this helper writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.view.VideoPlayView.sensor360v3")
  public static void injectSensor360v3(VideoPlayView instance, Sensor360v3 sensor360v3) {
    instance.sensor360v3 = sensor360v3;
  }

  @InjectedFieldSignature("com.samsung.android.video360.view.VideoPlayView.bus")
  public static void injectBus(VideoPlayView instance, Bus bus) {
    instance.bus = bus;
  }
}
