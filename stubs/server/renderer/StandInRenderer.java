/*
 * A fake DLNA TV: plugInto builds jUPnP service models from the two abstract service classes and
 * gives them managers that create this object's inner AVTransport and Rendering. It registers one
 * LocalDevice whose UDN comes from the name, so equal names give equal ids. Both inner services
 * write the outer volatile fields and the shared synchronized actions list, which callers read
 * back after the app acts.
 */
package renderer;

import org.jupnp.UpnpService;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.xml.transform.Source;

/**
 * Stands in for a DLNA MediaRenderer (a TV on the LAN): a jUPnP LocalDevice with AVTransport:1 and
 * RenderingControl:1 services that keep what they are sent (URI, metadata, state, position, volume) and log every
 * action. Its package is not standin's, so it loads in Robolectric's sandbox with the app's jUPnP. No packet is sent: the device joins the app's own control point registry in-process
 * ({@link #plugInto(UpnpService)} or the control point's registry), where jUPnP runs the app's actions on it locally. {@link #noNetwork()} keeps
 * jUPnP's router off every interface (loopback only, which jUPnP skips), so discovery sends nothing.
 */
public class StandInRenderer {
    /** Every action received, as "Name" or "Name value". */
    public final List<String> actions = Collections.synchronizedList(new ArrayList<String>());
    public volatile String uri;
    public volatile String metadata;
    public volatile String state = "NO_MEDIA_PRESENT";
    public volatile String position = "0:00:00";
    public volatile int volume = 50;
    public final String name;

    public StandInRenderer(String name) {
        this.name = name;
    }

    /** jUPnP may bind only to "lo", which it never uses: the UPnP service starts with no network at all. */
    public static void noNetwork() {
        System.setProperty("org.jupnp.network.useInterfaces", "lo");
    }

    /** Adds this renderer to the registry of the app's UPnP service, as discovery would. */
    public LocalDevice plugInto(UpnpService upnp) throws Exception {
        return plugInto(upnp.getRegistry());
    }

    /** Same, given the registry (e.g. the app's control point's). */
    @SuppressWarnings("unchecked")
    public LocalDevice plugInto(org.jupnp.registry.Registry registry) throws Exception {
        AnnotationLocalServiceBinder binder = new AnnotationLocalServiceBinder();
        LocalService<AVTransport> av = (LocalService) binder.read(AbstractAVTransportService.class);
        av.setManager(new DefaultServiceManager<AVTransport>(av, null) {
            @Override
            protected AVTransport createServiceInstance() {
                return new AVTransport();
            }
        });
        LocalService<Rendering> rc = (LocalService) binder.read(AbstractAudioRenderingControl.class);
        rc.setManager(new DefaultServiceManager<Rendering>(rc, null) {
            @Override
            protected Rendering createServiceInstance() {
                return new Rendering();
            }
        });
        LocalDevice device = new LocalDevice(new DeviceIdentity(new UDN(UUID.nameUUIDFromBytes(name.getBytes()))),
                new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails(name, new ManufacturerDetails("stand-in"), new ModelDetails("StandInRenderer")),
                new LocalService[]{av, rc});
        registry.addDevice(device);
        return device;
    }

    private void log(String action) {
        actions.add(action);
    }

    public class AVTransport extends AbstractAVTransportService {
        private final UnsignedIntegerFourBytes[] ids = {getDefaultInstanceID()};

        AVTransport() {
            //jUPnP's jar lacks the LastChange schema: parse without it
            super(new LastChange(new AVTransportLastChangeParser() {
                @Override
                protected Source[] getSchemaSources() {
                    return null;
                }
            }));
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return ids;
        }

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes id, String currentURI, String currentURIMetaData) {
            // No state change here raises a LastChange event, so subscribers get no event for it,
            // where a real renderer also notifies them.
            uri = currentURI;
            metadata = currentURIMetaData;
            state = "STOPPED";
            log("SetAVTransportURI " + currentURI);
        }

        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes id, String nextURI, String nextURIMetaData) {
            log("SetNextAVTransportURI " + nextURI);
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes id) {
            return new MediaInfo(uri, metadata);
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes id) {
            return new TransportInfo(TransportState.valueOf(state));
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes id) {
            log("GetPositionInfo");
            // Duration is fixed at 1:00:00 and position changes only on Seek, so while PLAYING the
            // time never advances, unlike a real renderer.
            return new PositionInfo(1, "1:00:00", metadata, uri, position, position, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes id) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes id) {
            return new TransportSettings();
        }

        @Override
        public void stop(UnsignedIntegerFourBytes id) {
            state = "STOPPED";
            log("Stop");
        }

        @Override
        public void play(UnsignedIntegerFourBytes id, String speed) {
            state = "PLAYING";
            log("Play");
        }

        @Override
        public void pause(UnsignedIntegerFourBytes id) {
            state = "PAUSED_PLAYBACK";
            log("Pause");
        }

        @Override
        public void record(UnsignedIntegerFourBytes id) {
            log("Record");
        }

        @Override
        public void seek(UnsignedIntegerFourBytes id, String unit, String target) {
            position = target;
            log("Seek " + target);
        }

        @Override
        public void next(UnsignedIntegerFourBytes id) {
            log("Next");
        }

        @Override
        public void previous(UnsignedIntegerFourBytes id) {
            log("Previous");
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes id, String newPlayMode) {
            log("SetPlayMode " + newPlayMode);
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes id, String newRecordQualityMode) {
            log("SetRecordQualityMode " + newRecordQualityMode);
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes id) {
            return new TransportAction[]{TransportAction.Play, TransportAction.Pause, TransportAction.Stop, TransportAction.Seek};
        }
    }

    public class Rendering extends AbstractAudioRenderingControl {
        private final UnsignedIntegerFourBytes[] ids = {getDefaultInstanceID()};

        Rendering() {
            super(new LastChange(new RenderingControlLastChangeParser() {
                @Override
                protected Source[] getSchemaSources() {
                    return null;
                }
            }));
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return ids;
        }

        @Override
        public boolean getMute(UnsignedIntegerFourBytes id, String channel) {
            // Always false, since SetMute only logs; a real renderer reports the mute it was set
            // to.
            return false;
        }

        @Override
        public void setMute(UnsignedIntegerFourBytes id, String channel, boolean desiredMute) {
            log("SetMute " + desiredMute);
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes id, String channel) {
            log("GetVolume");
            return new UnsignedIntegerTwoBytes(volume);
        }

        @Override
        public void setVolume(UnsignedIntegerFourBytes id, String channel, UnsignedIntegerTwoBytes desiredVolume) {
            volume = desiredVolume.getValue().intValue();
            log("SetVolume " + volume);
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[]{Channel.Master};
        }
    }
}
