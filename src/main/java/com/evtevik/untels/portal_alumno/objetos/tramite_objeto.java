/*
 * Stores one procedure record as eight String fields filled by position in the single constructor,
 * then read or replaced one at a time through getter and setter pairs; no value is parsed,
 * validated or derived.
 */
package com.evtevik.untels.portal_alumno.objetos;

public class tramite_objeto {

    private String idNumeroExpediente;
    /**
     * fecha and anio are separate texts, so changing fecha through its setter leaves anio as it
     * was; the class does not keep them in step.
     */
    private String fecha;
    private String idDocumentoMesa;
    private String tipDocumento;
    private String descripcion;
    private String idCliente;
    private String anio;
    private String nroMesaParte;

    /**
     * The first parameter is named numeroExpediente but is stored in idNumeroExpediente and read
     * back with getIdNumeroExpediente; likewise argument seven goes to anio and argument eight to
     * nroMesaParte, and a swapped pair still compiles because every parameter is a String.
     */
    public tramite_objeto(String numeroExpediente, String fecha, String idDocumentoMesa, String tipDocumento, String descripcion,String idCliente,String anio, String nroMesaParte) {
        this.idNumeroExpediente = numeroExpediente;
        this.fecha = fecha;
        this.idDocumentoMesa = idDocumentoMesa;
        this.tipDocumento = tipDocumento;
        this.descripcion = descripcion;
        this.idCliente=idCliente;
        this.anio = anio;
        this.nroMesaParte = nroMesaParte;
    }

    public String getIdNumeroExpediente() {
        return idNumeroExpediente;
    }

    public void setIdNumeroExpediente(String idNumeroExpediente) {
        this.idNumeroExpediente = idNumeroExpediente;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getIdDocumentoMesa() {
        return idDocumentoMesa;
    }

    public void setIdDocumentoMesa(String idDocumentoMesa) {
        this.idDocumentoMesa = idDocumentoMesa;
    }

    public String getTipDocumento() {
        return tipDocumento;
    }

    public void setTipDocumento(String tipDocumento) {
        this.tipDocumento = tipDocumento;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public String getAnio() {
        return anio;
    }

    public void setAnio(String anio) {
        this.anio = anio;
    }

    public String getNroMesaParte() {
        return nroMesaParte;
    }

    public void setNroMesaParte(String nroMesaParte) {
        this.nroMesaParte = nroMesaParte;
    }
}
